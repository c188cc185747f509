// Backend replacement (stands in for the app's company backend): a JDK-only HTTP server on
// 127.0.0.1 that answers every URL the app calls from the state it holds in memory (see Api).
// It starts from the data file stubs/server/data.txt (system property backend.data overrides),
// keeps uploads under target/backend-uploads/ (system property backend.uploads overrides) and
// serves uploaded logos back under /logo/{file}. App-level errors are HTTP 200 with JSON.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class BackendServer {

    private static boolean started;
    static Store db;
    static Path uploads;
    static Map<String, Function<Req, Object>> routes;

    public static void main(String[] args) {
        start(8765);
        System.out.println("Backend replacement listening on http://127.0.0.1:8765/");
    }

    /** Starts the server once per class loader; later calls do nothing. */
    public static synchronized void start(int port) {
        if (started) {
            return;
        }
        try {
            db = Store.load(Paths.get(System.getProperty("backend.data", "stubs/server/data.txt")));
            uploads = Paths.get(System.getProperty("backend.uploads", "target/backend-uploads"));
            Files.createDirectories(uploads);
            routes = Api.routes(db);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (BindException e) {
            // Another class loader of this JVM (a second Robolectric sandbox) already serves the port.
            System.err.println("Backend replacement: port " + port + " already in use, using that server");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }

    /** For the tests: the column of the first row of table whose keyColumn is key, "" when none. */
    public static String value(String table, String keyColumn, String key, String column) {
        synchronized (db) {
            return Store.v(db.find(table, keyColumn, key), column);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/logo/")) {
                Path file = uploads.resolve(path.substring(6)).normalize();
                if (file.startsWith(uploads) && Files.isRegularFile(file)) {
                    send(ex, 200, Files.probeContentType(file), Files.readAllBytes(file));
                } else {
                    send(ex, 404, "text/plain", "no such logo".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Req req = Req.read(ex, uploads);
            Function<Req, Object> handler = routes.get(path);
            for (String prefix : routes.keySet()) {
                if (handler == null && prefix.endsWith("/") && path.startsWith(prefix)) {
                    handler = routes.get(prefix);
                    req.tail = path.substring(prefix.length());
                }
            }
            if (handler == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply;
            synchronized (db) {
                reply = handler.apply(req);
            }
            send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
