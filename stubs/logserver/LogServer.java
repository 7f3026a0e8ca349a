/*
 * Stand-in for the SDK's log server, which can't be had here: a small HTTP server on 127.0.0.1
 * that stores the body of each POST as a new file in the folder it is given and answers 200.
 */
package logserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class LogServer {

    private final HttpServer server;

    /** Listens on 127.0.0.1 at the given port (0: any free one). */
    public LogServer(int port, final File folder) throws IOException {
        final AtomicInteger count = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if ("POST".equals(exchange.getRequestMethod())) {
                    Files.copy(exchange.getRequestBody(), new File(folder, count.incrementAndGet() + ".log").toPath());
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    exchange.sendResponseHeaders(405, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
