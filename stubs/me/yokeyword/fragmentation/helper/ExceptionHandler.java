// Stand-in for Fragmentation's ExceptionHandler (me.yokeyword.fragmentation.helper.ExceptionHandler):
// onException receives the exceptions of fragment transactions.
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
