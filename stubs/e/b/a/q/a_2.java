// Stand-in for Fragmentation's ExceptionHandler (me.yokeyword.fragmentation.helper.ExceptionHandler):
// a(Exception) receives the exceptions of fragment transactions.
package e.b.a.q;

public interface a_2 {
    void a(Exception e);
}
