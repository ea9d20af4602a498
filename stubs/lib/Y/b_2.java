// Stand-in for Play Games' annotated data: a() the data.
package Y;

public class b_2 {
    private final Object data;

    b_2(Object data) {
        this.data = data;
    }

    public Object a() {
        return data;
    }
}
