/*
 * Stand-in for the content server http://files.example/, which can't be had here: it serves the
 * files under stubs/files by their path. The app reaches it through the JVM's proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), with no change to the app's code.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ContentServer {

    private static final Path ROOT = Paths.get("stubs", "files").toAbsolutePath();

    /** Serves on the port that http.proxyPort names, unless this JVM already does. */
    public static synchronized void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                if (file.startsWith(ROOT) && Files.isRegularFile(file)) {
                    byte[] body = Files.readAllBytes(file);
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
