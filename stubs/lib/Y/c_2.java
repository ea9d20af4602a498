// Stand-in for Play Games' authentication result: a() says signed in.
package Y;

public class c_2 {
    private final boolean authenticated;

    c_2(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean a() {
        return authenticated;
    }
}
