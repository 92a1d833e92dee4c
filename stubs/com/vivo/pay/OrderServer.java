// Stand-in for vivo's order server (not reachable here): on loopback, it answers the order form with respCode "200",
// a fresh orderNumber and accessKey, and the request's orderAmount.
package com.vivo.pay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderServer {
    /** Starts on a free loopback port and returns the order URL. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/vcoin/trade", OrderServer::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/vcoin/trade";
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject order = new JSONObject();
        try {
            for (String pair : form.split("&")) {
                if (pair.startsWith("orderAmount=")) {
                    order.put("orderAmount", URLDecoder.decode(pair.substring("orderAmount=".length()), StandardCharsets.UTF_8));
                }
            }
            order.put("respCode", "200");
            order.put("respMsg", "交易完成");
            order.put("orderNumber", UUID.randomUUID().toString().replace("-", ""));
            order.put("accessKey", UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = order.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
