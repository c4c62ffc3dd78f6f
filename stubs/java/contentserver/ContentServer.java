/* Stand-in for the app's content server, which can't be had: serves the files of stubs/content on loopback, query parameters (the URL signatures) ignored. */
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ContentServer {
    /** Paths answered with 404, so that a test can take a file away. */
    public static final Set<String> refused = ConcurrentHashMap.newKeySet();
    /** Bodies served in place of a file's, so that a test can change one. */
    public static final Map<String, String> replaced = new ConcurrentHashMap<>();
    private static HttpServer server;

    /** Serves stubs/content on the loopback port that configUrl names; once per process. */
    public static synchronized void start(String configUrl) throws IOException {
        if (server != null) {
            return;
        }
        Path root = Paths.get("stubs/content").toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(configUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = root.resolve(path.substring(1)).normalize();
            if (refused.contains(path) || !file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = replaced.containsKey(path) ? replaced.get(path).getBytes() : Files.readAllBytes(file);
                String type = URLConnection.guessContentTypeFromName(file.toString());
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }
}
