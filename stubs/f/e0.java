// Stands in for OkHttp's Call (f.e0): S() runs the GET over HttpURLConnection, blocking.
package f;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class e0 {
    private final g0 request;

    e0(g0 request) {
        this.request = request;
    }

    /** execute */
    public i0 S() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
            }
            return new i0(new j0(out.toByteArray()));
        } finally {
            connection.disconnect();
        }
    }
}
