package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the SDK's server (the real one can't be had here): a small HTTP server on this
 * machine's loopback that records each request's path and body and answers with the status,
 * body and delay that a test or the example sets.
 */
public final class StandInServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, List<String>> received = new HashMap<>();
    private final Map<String, String> bodies = new HashMap<>();
    private volatile int status = 200;
    private volatile long delayMs;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The base address to point the SDK at. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The status of every answer from now on. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** The body answered on a path, such as "/config"; "{}" when none is set. */
    public synchronized void setBody(String path, String body) {
        bodies.put(path, body);
    }

    /** How long the server stays silent before it answers. */
    public void setDelayMs(long delayMs) {
        this.delayMs = delayMs;
    }

    /** The bodies received on a path so far. */
    public synchronized List<String> requests(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    /** Waits until the path has received at least count requests; gives their bodies. */
    public synchronized List<String> await(String path, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (requests(path).size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return requests(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toString(StandardCharsets.UTF_8);
        }
        String answer;
        synchronized (this) {
            received.computeIfAbsent(path, p -> new ArrayList<>()).add(body);
            answer = bodies.getOrDefault(path, "{}");
            notifyAll();
        }
        try {
            TimeUnit.MILLISECONDS.sleep(delayMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
