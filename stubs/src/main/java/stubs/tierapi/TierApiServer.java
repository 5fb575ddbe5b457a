// Stand-in for the tier API that ApiManager calls: serves GET /rankings/global?uuid=<uuid> on
// 127.0.0.1 from a JSON file that maps each UUID to its response body, and 404 for any other UUID.
// Arguments: <port> <file>
package stubs.tierapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class TierApiServer {
    public static void main(String[] args) throws IOException {
        JsonObject players;
        try (Reader reader = Files.newBufferedReader(Path.of(args[1]))) {
            players = JsonParser.parseReader(reader).getAsJsonObject();
        }
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0]));
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/rankings/global", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            JsonElement body = query != null && query.startsWith("uuid=") ? players.get(query.substring(5)) : null;
            byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("Tier API stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
