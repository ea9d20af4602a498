// Stand-in for Play Games' achievement buffer.
package Z;

import java.util.List;

public class b_2 extends P.a_2<a_2> {
    public b_2(List<a_2> entries) {
        super(entries);
    }
}
