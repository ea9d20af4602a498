// Stand-in for the Firebase JSON encoder builder: j(config), k(ignoreNulls), i() builds.
package q0;

public final class d_2 {
    private Object configuration;
    private boolean ignoreNullValues;

    public d_2 j(Object configuration) {
        this.configuration = configuration;
        return this;
    }

    public d_2 k(boolean ignoreNullValues) {
        this.ignoreNullValues = ignoreNullValues;
        return this;
    }

    public o0.a_2 i() {
        return new o0.a_2(configuration, ignoreNullValues);
    }
}
