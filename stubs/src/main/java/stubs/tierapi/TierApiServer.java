// Stand-in for the tier API: serves GET /rankings/global?uuid=<uuid> on 127.0.0.1 from a JSON file
// mapping UUIDs to response bodies; 404 for others. Arguments: <port> <file>
package stubs.tierapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class TierApiServer {
    public static void main(String[] args) throws Exception {
        var players = JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/rankings/global", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            JsonElement body = query == null ? null : players.get(query.replaceFirst("^uuid=", ""));
            byte[] bytes = body == null ? new byte[0] : body.toString().getBytes();
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }
}
