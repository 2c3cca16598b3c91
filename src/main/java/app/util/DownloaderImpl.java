/*
 * Fetches a URL as UTF-8 text for the NewPipe extractor's Downloader. Each call opens one
 * HttpURLConnection and gives HTTPS connections the TlsSocketFactory socket factory. It then sets
 * 30-second timeouts and the chosen User-Agent and reads the whole body into memory. Calls share
 * no state beyond the userAgent fixed at construction.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;

import org.schabi.newpipe.extractor.downloader.Downloader;

/**
 * The extractor's HTTP: plain GETs through HttpURLConnection, HTTPS ones over TlsSocketFactory.
 */
public class DownloaderImpl extends Downloader {
    public static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:78.0) Gecko/20100101 Firefox/78.0";

    public final String userAgent;

    public DownloaderImpl(String userAgent) {
        // A null argument falls back to USER_AGENT, so the header value set in download is never
        // null.
        this.userAgent = userAgent == null ? USER_AGENT : userAgent;
    }

    /** A null userAgent sends the default one. */
    public static Downloader init(String userAgent) {
        return new DownloaderImpl(userAgent);
    }

    @Override
    public String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            try {
                ((HttpsURLConnection) connection).setSSLSocketFactory(TlsSocketFactory.getInstance());
            } catch (GeneralSecurityException e) {
                // Wrapped so that callers handle only IOException, as download's signature
                // requires.
                throw new IOException(e);
            }
        }
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("User-Agent", userAgent);
        try {
            int code = connection.getResponseCode();
            // Any status of 400 or above fails the call; a 404, for example, throws "HTTP 404 for
            // <url>" before the body is read.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on success and on failure alike, releasing the connection.
            connection.disconnect();
        }
    }
}
