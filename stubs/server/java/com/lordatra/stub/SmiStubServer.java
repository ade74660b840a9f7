// Stand-in for the sponsored-data SDK's servers (for tests and runs): a small fake of discovery and authentication, not the real service.
package com.lordatra.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves, on 127.0.0.1, the two addresses the SDK posts to before anything else:
 * {@link #discoveryUrl()} (setting {@code smi.discovery.url}) and {@link #authUrl()} (setting
 * {@code smi.auth.url}). Authentication answers as com.lordatra.smi.internal.Analytics2 reads it:
 * {"code": 2, "validity": seconds} (sponsored) for the SDK key the stand-in was started with,
 * {"code": 1} for any other key. Discovery answers an empty object: the keys of a discovery
 * answer are hidden in the SDK (DiscoveryTask), so the stand-in has none to give.
 */
public final class SmiStubServer {

    public static final String DISCOVERY_PATH = "/smi/discovery";
    public static final String AUTH_PATH = "/smi/auth";

    private final HttpServer http;
    private volatile String apiKey;
    private volatile JsonObject lastAuth;

    private SmiStubServer(int port, String apiKey) throws IOException {
        this.apiKey = apiKey;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext(DISCOVERY_PATH, exchange -> answer(exchange, new JsonObject()));
        http.createContext(AUTH_PATH, exchange -> {
            JsonObject body = new JsonParser().parse(read(exchange.getRequestBody())).getAsJsonObject();
            lastAuth = body;
            JsonObject answer = new JsonObject();
            boolean granted = body.has("apiKey") && !body.get("apiKey").isJsonNull()
                    && body.get("apiKey").getAsString().equals(this.apiKey);
            answer.addProperty("code", granted ? 2 : 1);
            if (granted) {
                answer.addProperty("validity", 900);
            }
            answer(exchange, answer);
        });
    }

    /** Starts on the given port (0: a free one); sponsored data is granted to apiKey. */
    public static SmiStubServer start(int port, String apiKey) throws IOException {
        SmiStubServer server = new SmiStubServer(port, apiKey);
        server.http.start();
        return server;
    }

    public String discoveryUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + DISCOVERY_PATH;
    }

    public String authUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + AUTH_PATH;
    }

    /** The SDK key that is granted sponsored data from now on. */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /** Body of the last authentication request. */
    public JsonObject lastAuth() {
        return lastAuth;
    }

    public void stop() {
        http.stop(0);
    }

    private static void answer(HttpExchange exchange, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        SmiStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                args.length > 1 ? args[1] : "YOUR_LORDATRA_API_KEY");
        System.out.println("discovery " + server.discoveryUrl() + "\nauth " + server.authUrl());
    }
}
