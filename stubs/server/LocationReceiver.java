/*
 * Stand-in for the location server that support.LocationTracker posts to: a small HTTP receiver on
 * 127.0.0.1 (a free port) that tests and runs point the tracker's baseUrl at. It takes
 * POST /sessions/{id}/locations for the sessions opened on it with their bearer token, keeps each
 * body and answers 204; a wrong token gets 401, and an unknown session 404.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class LocationReceiver implements Closeable {
    /** One location the server accepted. */
    public static final class Delivery {
        public final String sessionId;
        public final String body;

        Delivery(String sessionId, String body) {
            this.sessionId = sessionId;
            this.body = body;
        }
    }

    public final BlockingQueue<Delivery> received = new LinkedBlockingQueue<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocationReceiver() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/sessions/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void openSession(String sessionId, String token) {
        tokens.put(sessionId, token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        final String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        final String[] parts = exchange.getRequestURI().getPath().split("/");
        final String sessionId = parts.length == 4 && parts[3].equals("locations") ? parts[2] : null;
        final String token = sessionId != null ? tokens.get(sessionId) : null;
        final int status;
        if (!exchange.getRequestMethod().equals("POST") || token == null) {
            status = 404;
        }
        else if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
        }
        else {
            received.add(new Delivery(sessionId, body));
            status = 204;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
