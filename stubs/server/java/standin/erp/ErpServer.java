// Stand-in for the ERP web service the app calls, written for this project's tests and local runs:
// an HTTP server on 127.0.0.1 answering /K1MIS/AppSvc/Android/<page>.aspx from an in-memory H2 database.
package standin.erp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.h2.tools.RunScript;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each start opens its own uniquely named in-memory H2 database, loads /standin-erp.sql into it
 * and serves one context. Requests are handled one at a time. Query fields and POST form fields
 * merge into one map, with POST winning on duplicate names. A null answer becomes 404, an
 * exception becomes 500 with its text, and byte arrays are sent as PDF.
 */
public class ErpServer {
    static final String BASE = "/K1MIS/AppSvc/Android/";
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final HttpServer http;
    private final Connection db;

    private ErpServer(int port) throws Exception {
        // The driver directly: DriverManager refuses drivers of another class loader (Robolectric's sandbox).
        db = new org.h2.Driver().connect("jdbc:h2:mem:standin" + SEQ.incrementAndGet() + "_" + System.nanoTime(), new Properties());
        try (Reader r = new InputStreamReader(ErpServer.class.getResourceAsStream("/standin-erp.sql"), StandardCharsets.UTF_8)) {
            RunScript.execute(db, r);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(BASE, this::handle);
        http.start();
    }

    public static ErpServer start(int port) throws Exception {
        return new ErpServer(port);
    }

    public void stop() {
        http.stop(0);
        try {
            db.close();
        } catch (Exception ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Stand-in ERP service on http://127.0.0.1:" + port + "/K1MIS");
    }

    private synchronized void handle(HttpExchange x) {
        int code = 200;
        Object body;
        try {
            Map<String, String> q = new HashMap<>();
            parse(x.getRequestURI().getRawQuery(), q);
            if ("POST".equals(x.getRequestMethod())) parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
            String page = x.getRequestURI().getPath().substring(BASE.length()).replace(".aspx", "");
            body = new Pages(db, q).answer(page);
            if (body == null) {
                code = 404;
                body = "no such page or document";
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e);
        }
        try {
            byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/pdf"
                    : body.toString().startsWith("<?xml") ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8");
            x.sendResponseHeaders(code, b.length);
            try (OutputStream o = x.getResponseBody()) {
                o.write(b);
            }
        } catch (Exception ignored) {
        } finally {
            x.close();
        }
    }

    // name=value pairs, UTF-8 with '+' as space, decoded once
    private static void parse(String s, Map<String, String> q) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0)
                q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }
}
