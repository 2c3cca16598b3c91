// Stands in for OkHttp's ResponseBody (f.j0): J() gives the text.
package f;

import java.nio.charset.StandardCharsets;

public class j0 {
    private final byte[] bytes;

    j0(byte[] bytes) {
        this.bytes = bytes;
    }

    /** string */
    public String J() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
