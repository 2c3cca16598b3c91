// Stands in for OkHttp's Response (f.i0): b() gives the body.
package f;

public class i0 {
    private final j0 body;

    i0(j0 body) {
        this.body = body;
    }

    /** body */
    public j0 b() {
        return body;
    }
}
