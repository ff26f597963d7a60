package com.velritia.management_app.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ConnectUrl {

    /**
     * GET of the whole URL; the body as UTF-8, or "ERR003" on any failure. Characters not legal in a
     * URL are percent-encoded; '%' and '+' from callers that pre-encode are kept.
     */
    public static String Connect(String url) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : url.getBytes("UTF-8")) {
                int c = x & 0xff;
                if (c > 32 && c < 127 && "\"#<>\\^`{|}".indexOf(c) < 0) b.append((char) c);
                else b.append(String.format("%%%02X", c));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(b.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            return read(conn);
        } catch (Exception e) {
            return "ERR003";
        }
    }

    /** A query value percent-encoded as UTF-8, '+' for a space. */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            return value;
        }
    }

    static String read(HttpURLConnection conn) throws IOException {
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + conn.getResponseCode());
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
