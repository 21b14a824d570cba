/*
 * Stand-in for the vendors' servers (the YouApi sdk_url, the Qiyu user / game / pay / notice services,
 * the HJY verify service and the XXSDK service). Not their code: one small server for every host name in
 * stubs/hosts (all mapped to 127.0.0.1; -Dstandin.address and -Dstandin.hosts move both), HTTP on port 80 and HTTPS on port 443 with the key store that the
 * build makes with keytool. Each vendor's endpoints live in their own file (YouApiServer, QiyuServer,
 * QiyuSelfServer, HjyServer, XxServer, XxAccountServer) and keep their state in memory; answers are computed from the request.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** One request as the endpoints see it. */
    public static final class Call {
        public String host;
        public String path;
        public String method;
        public String body;
        /** Query and form parameters; for a JSON body, its top-level fields as text. */
        public final Map<String, String> params = new LinkedHashMap<>();
    }

    public interface Handler {
        /** Returns the body to send with status 200 (JSON or HTML text, or the bytes of a PNG image). */
        Object handle(Call call) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static boolean started;

    private StandInServer() {
    }

    /** Registers an endpoint for the host and path (path without query). */
    public static void route(String host, String path, Handler handler) {
        ROUTES.put(host + path, handler);
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        YouApiServer.register();
        QiyuServer.register();
        QiyuSelfServer.register();
        HjyServer.register();
        XxServer.register();
        XxAccountServer.register();
        String address = System.getProperty("standin.address", "127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        http.createContext("/", StandInServer::serve);
        http.start();
        char[] pass = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StandInServer::serve);
        https.start();
        started = true;
    }

    /** Forgets every account, token, order and setting. */
    public static void reset() {
        YouApiServer.reset();
        QiyuServer.reset();
        QiyuSelfServer.reset();
        HjyServer.reset();
        XxServer.reset();
        XxAccountServer.reset();
    }

    private static void serve(HttpExchange exchange) {
        int status = 200;
        byte[] out;
        try {
            Call call = new Call();
            String host = exchange.getRequestHeaders().getFirst("Host");
            call.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            call.path = exchange.getRequestURI().getPath();
            call.method = exchange.getRequestMethod();
            call.body = read(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery(), call.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (call.body.startsWith("{")) {
                org.json.JSONObject json = new org.json.JSONObject(call.body);
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    call.params.put(key, json.optString(key));
                }
            } else if (type == null || !type.contains("multipart")) {
                parseForm(call.body, call.params);
            }
            Handler handler = ROUTES.get(call.host + call.path);
            if (handler == null) {
                status = 404;
                out = ("no stand-in for " + call.host + call.path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = handler.handle(call);
                out = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png"
                        : answer.toString().startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream os = exchange.getResponseBody()) {
            exchange.sendResponseHeaders(status, out.length);
            os.write(out);
        } catch (Exception ignored) {
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toString(StandardCharsets.UTF_8);
    }

    private static void parseForm(String text, Map<String, String> into) throws Exception {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** 32 lower-case hex digits of the MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parameters but "sign", sorted by name, as k=v joined by '&'. */
    public static String sortedQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }
}
