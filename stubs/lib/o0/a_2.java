// Stand-in for the Firebase data encoder that q0.d_2 builds; it keeps the builder's settings.
package o0;

public final class a_2 {
    private final Object configuration;
    private final boolean ignoreNullValues;

    public a_2(Object configuration, boolean ignoreNullValues) {
        this.configuration = configuration;
        this.ignoreNullValues = ignoreNullValues;
    }
}
