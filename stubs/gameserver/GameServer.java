/*
 * Stand-in for the game's server at gameServiceUrl, which is not rebuilt here. It listens on
 * localhost, reads the form that NetService.httpUrl posts, un-gzips requestMsg (Base64, then GZIP)
 * and answers {"responseMsg":{"command":<the request's command>,"data":<the request's data>}};
 * a request it cannot read gets status 400.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class GameServer {
    private static HttpServer server;

    public static void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = 200;
                String reply;
                try {
                    Map<String, String> form = new HashMap<String, String>();
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    for (String field : body.split("&")) {
                        String[] pair = field.split("=", 2);
                        form.put(pair[0], URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
                    }
                    byte[] zipped = Base64.getMimeDecoder().decode(form.get("requestMsg"));
                    JSONObject request = new JSONObject(new String(new GZIPInputStream(
                            new ByteArrayInputStream(zipped)).readAllBytes(), StandardCharsets.UTF_8));
                    reply = new JSONObject().put("responseMsg", new JSONObject()
                            .put("command", request.get("command")).put("data", request.get("data"))).toString();
                } catch (Exception e) {
                    status = 400;
                    reply = String.valueOf(e);
                }
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the server on the port given as the only argument until the process is ended. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
