// Stand-in for Play services' TaskCompletionSource: a() its task, e(result) ends it with success.
package n0;

public class i_2 {
    private final h_2 task = new h_2();

    public h_2 a() {
        return task;
    }

    public void e(Object result) {
        task.finish(result, null);
    }

    public void fail(Exception e) {
        task.finish(null, e);
    }

    public static h_2 done(Object result) {
        i_2 source = new i_2();
        source.e(result);
        return source.a();
    }

    public static h_2 failed(Exception e) {
        i_2 source = new i_2();
        source.fail(e);
        return source.a();
    }
}
