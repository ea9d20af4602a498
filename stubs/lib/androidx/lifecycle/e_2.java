// Stand-in for androidx.lifecycle's default lifecycle observer; e is onStop.
package androidx.lifecycle;

public interface e_2 {
    void a(o_2 owner);

    void b(o_2 owner);

    void c(o_2 owner);

    void e(o_2 owner);

    void f(o_2 owner);

    void g(o_2 owner);
}
