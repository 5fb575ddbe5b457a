/*
 * Tests CachingApiManager and TierUtil against a local HTTP server that answers as the tier API
 * and is started once per class. serve files each canned "<code> <body>" answer under a fresh
 * random UUID, so tests share no answers or cache entries, and the handler counts requests per
 * UUID. The API property is set once the port is known, which is before any test instance builds
 * its CachingApiManager. Fetches run on one worker thread, so awaitFetches can wait for every
 * queued fetch by queuing an empty task behind them.
 */
package tk.velmedex.common;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommonTest {
    /** The tier API's answer to each UUID, "<code> <body>", and how often it was asked. */
    static final Map<UUID, String> RESPONSES = new ConcurrentHashMap<>();
    static final Map<UUID, Integer> REQUESTS = new ConcurrentHashMap<>();
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    final CachingApiManager api = new CachingApiManager(Proxy.NO_PROXY, executor);

    @BeforeAll
    static void startServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            UUID uuid = UUID.fromString(exchange.getRequestURI().toString().replace("/rankings/global?uuid=", ""));
            REQUESTS.merge(uuid, 1, Integer::sum);
            // The limit of 2 keeps any spaces inside the body: "500 {}" splits into "500" and
            // "{}", and "404 " into "404" and an empty body.
            String[] response = RESPONSES.get(uuid).split(" ", 2);
            // A 400 without the User-Agent header.
            boolean agent = ApiManager.USER_AGENT.equals(exchange.getRequestHeaders().getFirst("User-Agent"));
            // An empty body gives length 0, which HttpServer treats as a chunked body of any
            // length; closing the exchange then ends it with no bytes.
            exchange.sendResponseHeaders(agent ? Integer.parseInt(response[0]) : 400, response[1].length());
            exchange.getResponseBody().write(response[1].getBytes());
            exchange.close();
        });
        server.start();
        // ApiManager reads it once, when it is first loaded.
        System.setProperty("luctiertagger.api", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    static UUID serve(String response) {
        UUID uuid = UUID.randomUUID();
        RESPONSES.put(uuid, response);
        return uuid;
    }

    /**
     * get wraps what the asynchronous fetch threw in an ExecutionException, so the cause is the
     * exception fetch itself raised.
     */
    Throwable fetchFailure(String response) {
        return assertThrows(ExecutionException.class, () -> api.fetch(serve(response)).get()).getCause();
    }

    void awaitFetches() throws Exception {
        executor.submit(() -> { }).get();
    }

    @Test
    void fetchDecodesTiersAndMapsResponseCodes() throws Exception {
        Tiers tiers = api.fetch(serve("200 {\"currentTiers\": {\"SPEAR\": \"LT2\"}}")).get();
        assertEquals(Map.of("SPEAR", "LT2"), tiers.gamemodeToEntry());
        assertTrue(Tiers.RECOGNIZED_TIERS.contains("SPEAR"));
        assertNull(api.fetch(serve("404 ")).get());
        assertInstanceOf(RatelimitedException.class, fetchFailure("429 "));
        assertInstanceOf(MalformedResponseException.class, fetchFailure("500 {}"));
        assertInstanceOf(MalformedResponseException.class, fetchFailure("200 {\"currentTiers\": {"));
    }

    @Test
    void cacheFetchesOnceAndRetriesOnlyMalformed() throws Exception {
        UUID uuid = serve("200 {\"currentTiers\": {\"AXE\": \"LT4\"}}");
        // Both calls return null while the fetch is pending, yet the count below shows that only
        // one request was made.
        assertNull(api.get(uuid));
        assertNull(api.get(uuid));
        awaitFetches();
        assertEquals("LT4", api.get(uuid).gamemodeToEntry().get("AXE"));
        assertEquals(1, REQUESTS.get(uuid));
        // A 404 and a 429 are cached as null; a malformed response is fetched again.
        UUID[] uuids = {serve("404 "), serve("429 "), serve("502 ")};
        // Each round waits for its fetches, so the second round reads what the first cached and
        // only the 502 is requested again.
        for (int i = 0; i < 2; i++) {
            for (UUID each : uuids) assertNull(api.get(each));
            awaitFetches();
        }
        assertEquals(1, REQUESTS.get(uuids[0]));
        assertEquals(1, REQUESTS.get(uuids[1]));
        assertEquals(2, REQUESTS.get(uuids[2]));
    }

    @Test
    void tierColorsAndIcons() {
        assertEquals(0x4225FF, TierUtil.tierColor("ht3"));
        assertEquals(0xAB3B3B, TierUtil.tierColor("RHT1"));
        assertEquals("", TierUtil.getTierIcon("sword"));
    }
}
