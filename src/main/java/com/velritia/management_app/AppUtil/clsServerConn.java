/*
 * Sends form-encoded POST requests and returns the reply as a string.
 */
package com.velritia.management_app.AppUtil;

import org.apache.http.message.BasicNameValuePair;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class clsServerConn {

    public clsServerConn() {
    }

    /**
     * Form POST (UTF-8) of params to url; the body as read, or null on any failure.
     */
    public String getResponse(String url, List<BasicNameValuePair> params, int timeoutSeconds) {
        // Names and values are URL-encoded as UTF-8 and joined with '&', e.g. a=1 and b="x y" give
        // a=1&b=x+y. The timeout applies to connect and read separately, and 0 means no limit.
        // ConnectUrl.read throws for any status other than 200, which becomes null here, as does a
        // null value in params.
        try {
            StringBuilder form = new StringBuilder();
            for (BasicNameValuePair p : params) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutSeconds * 1000);
            conn.setReadTimeout(timeoutSeconds * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            return ConnectUrl.read(conn);
        } catch (Exception e) {
            return null;
        }
    }
}
