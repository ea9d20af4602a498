// Stand-in for Play Games' achievement entry: p() state (0 = unlocked), s() id.
package Z;

public class a_2 {
    private final String id;
    private final int state;

    public a_2(String id, int state) {
        this.id = id;
        this.state = state;
    }

    public int p() {
        return state;
    }

    public String s() {
        return id;
    }
}
