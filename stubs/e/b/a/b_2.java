// Stand-in for Fragmentation's global setup (me.yokeyword.fragmentation.Fragmentation): a() = builder(),
// whose d(handler) = handleException and e() = install. The installed handler receives the warning for a
// fragment transaction committed after the activity saved its state.
package e.b.a;

public class b_2 {
    static e.b.a.q.a_2 handler;

    public static a_2 a() {
        return new a_2();
    }

    static void report(Exception e) {
        if (handler != null) {
            handler.a(e);
        }
    }

    public static class a_2 {
        private e.b.a.q.a_2 exceptionHandler;

        public a_2 d(e.b.a.q.a_2 exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public b_2 e() {
            handler = exceptionHandler;
            return new b_2();
        }
    }
}
