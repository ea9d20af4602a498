// Stand-in for the native game engine (libbass, libSexyAndroid), which is not rebuilt: the shadows
// in this package take every native method of the project and record here each call's name and
// arguments, for the start and the tests to read.
package engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EngineLog {
    /** One native call: its name and arguments. */
    public static final class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(name).append('(');
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (i > 0) text.append(", ");
                if (arg instanceof Object[]) text.append(Arrays.toString((Object[]) arg));
                else if (arg instanceof byte[]) text.append(Arrays.toString((byte[]) arg));
                else text.append(arg);
            }
            return text.append(')').toString();
        }
    }

    private static final ArrayList<Call> calls = new ArrayList<>();

    private EngineLog() {
    }

    static synchronized void record(String name, Object... args) {
        calls.add(new Call(name, args));
    }

    public static synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The calls of one name, in order. */
    public static synchronized List<Call> calls(String name) {
        ArrayList<Call> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.name.equals(name)) found.add(call);
        }
        return found;
    }

    public static synchronized void clear() {
        calls.clear();
    }
}
