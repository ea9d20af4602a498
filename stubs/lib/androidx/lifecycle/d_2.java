// Stand-in for androidx.lifecycle's default observer bodies: each does nothing.
package androidx.lifecycle;

public abstract class d_2 {
    public static void a(e_2 observer, o_2 owner) {
    }

    public static void b(e_2 observer, o_2 owner) {
    }

    public static void c(e_2 observer, o_2 owner) {
    }

    public static void d(e_2 observer, o_2 owner) {
    }
}
