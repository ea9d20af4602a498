// Stand-in for Play Games' snapshot metadata change; a is the empty change.
package f0;

public class g_2 {
    public static final g_2 a = new g_2();

    private g_2() {
    }
}
