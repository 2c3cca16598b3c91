// Stand-in for Fragmentation's global setup (me.yokeyword.fragmentation.Fragmentation). The installed handler receives the warning for a
// fragment transaction committed after the activity saved its state.
package me.yokeyword.fragmentation;


import me.yokeyword.fragmentation.helper.ExceptionHandler;
public class Fragmentation {
    static ExceptionHandler handler;

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    static void report(Exception e) {
        if (handler != null) {
            handler.onException(e);
        }
    }

    public static class FragmentationBuilder {
        private ExceptionHandler exceptionHandler;

        public FragmentationBuilder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Fragmentation install() {
            handler = exceptionHandler;
            return new Fragmentation();
        }
    }
}
