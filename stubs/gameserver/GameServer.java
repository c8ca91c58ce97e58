// Stand-in for the game's pay and login-test server (a game's server, not rebuilt): HTTP on 127.0.0.1.
// Balances are in yuan per openid and start at 0; only a caller's credit() adds to one.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes each request by path: a login test answers with a uid built from platformType and
 * accessToken, or an error when the token is empty; a balance query reports the openid's yuan; a
 * payment subtracts rmbCount only when the balance covers it; any other path gets a 404.
 */
public class GameServer {
    private final HttpServer server;
    private final Map<String, Integer> balances = new HashMap<>();

    /** Port 0 takes a free one; see port(). */
    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void credit(String openid, int yuan) {
        balances.merge(openid, yuan, Integer::sum);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String openid = q.getOrDefault("openid", "");
        String body;
        if (path.endsWith("/GameServer/logintest.do")) {
            String token = q.getOrDefault("accessToken", "");
            body = token.isEmpty() ? "{\"ret\":0,\"errorcode\":\"1002\"}"
                    : "{\"ret\":1,\"uid\":\"" + q.get("platformType") + "_" + token + "\"}";
        } else if (path.contains("fnapi") && "query".equals(q.get("type"))) {
            synchronized (this) {
                body = "{\"ret\":0,\"data\":{\"balance\":\"" + balances.getOrDefault(openid, 0) + "\"}}";
            }
        } else if (path.contains("fnsdk")) {
            int rmb = Integer.parseInt(q.getOrDefault("rmbCount", "0"));
            boolean taken;
            synchronized (this) {
                int balance = balances.getOrDefault(openid, 0);
                taken = balance >= rmb;
                if (taken) {
                    balances.put(openid, balance - rmb);
                }
            }
            body = taken ? "{\"ret\":0}" : "{\"ret\":1,\"msg\":\"balance short\"}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
