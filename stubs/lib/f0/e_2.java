// Stand-in for Play Games' snapshot metadata: Z() its version, g0() its title.
package f0;

public class e_2 {
    private final String title;
    private final long version;

    public e_2(String title, long version) {
        this.title = title;
        this.version = version;
    }

    public long Z() {
        return version;
    }

    public String g0() {
        return title;
    }
}
