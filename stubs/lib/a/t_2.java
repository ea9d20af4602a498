// Stand-in for androidx.activity's back-press callback.
package a;

public abstract class t_2 {
    private final boolean enabled;

    public t_2(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }

    /** Called on back. */
    public abstract void d();
}
