/*
 * Fetches a URL's body over HTTP and keeps it as a UTF-8 string. execute must succeed before
 * getResponse returns anything other than null.
 */
package jad.photo.bottle.frames;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RestClient {

    private final String url;
    private String response;

    public RestClient(String url) {
        this.url = url;
    }

    /**
     * Request method 0 is GET, the only one the app sends. The body is kept for getResponse.
     */
    public void execute(int request_method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1; a 10000-byte body takes reads of
            // 4096, 4096 and 1808.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            response = body.toString("UTF-8");
        } finally {
            // Runs even when getInputStream throws, so the IOException reaches the caller with
            // response unchanged.
            connection.disconnect();
        }
    }

    public String getResponse() {
        return response;
    }
}
