// Stand-in for Play Games' snapshot metadata buffer: O() count, get(i), d() release.
package f0;

import java.util.List;

public class f_2 extends P.a_2<e_2> {
    public f_2(List<e_2> entries) {
        super(entries);
    }
}
