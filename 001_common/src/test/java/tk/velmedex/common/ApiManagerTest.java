package tk.velmedex.common;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

class ApiManagerTest {
    /** Each UUID's response: its status code and body. */
    static final Map<UUID, Object[]> RESPONSES = new ConcurrentHashMap<>();
    static final Map<UUID, Integer> REQUESTS = new ConcurrentHashMap<>();
    static final Map<UUID, String> USER_AGENTS = new ConcurrentHashMap<>();

    static {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/rankings/global", exchange -> {
                UUID uuid = UUID.fromString(exchange.getRequestURI().getQuery().substring("uuid=".length()));
                REQUESTS.merge(uuid, 1, Integer::sum);
                USER_AGENTS.put(uuid, exchange.getRequestHeaders().getFirst("User-Agent"));
                Object[] response = RESPONSES.get(uuid);
                byte[] body = ((String) response[1]).getBytes();
                exchange.sendResponseHeaders((int) response[0], body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            System.setProperty("luctiertagger.api", "http://127.0.0.1:" + server.getAddress().getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    final ExecutorService executor = Executors.newSingleThreadExecutor();

    static UUID serve(int code, String body) {
        UUID uuid = UUID.randomUUID();
        RESPONSES.put(uuid, new Object[]{code, body});
        return uuid;
    }

    /** Waits until the fetch submitted before it, and its completion handler, have run. */
    void awaitFetches() throws Exception {
        executor.submit(() -> { }).get();
    }

    Throwable fetchFailure(UUID uuid) {
        return assertThrows(ExecutionException.class, () -> new ApiManager(Proxy.NO_PROXY, executor).fetch(uuid).get()).getCause();
    }

    @Test
    void fetchDecodesTiersAndLearnsNewGamemodes() throws Exception {
        UUID uuid = serve(200, "{\"currentTiers\": {\"SWORD\": \"HT3\", \"SPEAR\": \"LT2\"}}");
        Tiers tiers = new ApiManager(Proxy.NO_PROXY, executor).fetch(uuid).get();
        assertEquals(Map.of("SWORD", "HT3", "SPEAR", "LT2"), tiers.gamemodeToEntry());
        assertTrue(Tiers.RECOGNIZED_TIERS.contains("SPEAR"));
        assertEquals(ApiManager.USER_AGENT, USER_AGENTS.get(uuid));
    }

    @Test
    void fetchMapsResponseCodes() throws Exception {
        assertNull(new ApiManager(Proxy.NO_PROXY, executor).fetch(serve(404, "")).get());
        assertInstanceOf(RatelimitedException.class, fetchFailure(serve(429, "")));
        assertInstanceOf(MalformedResponseException.class, fetchFailure(serve(500, "{}")));
        assertInstanceOf(MalformedResponseException.class, fetchFailure(serve(200, "{\"currentTiers\": {")));
    }

    @Test
    void cacheFetchesOnceAndThenServesTiers() throws Exception {
        CachingApiManager api = new CachingApiManager(Proxy.NO_PROXY, executor);
        UUID uuid = serve(200, "{\"currentTiers\": {\"AXE\": \"LT4\"}}");
        assertNull(api.get(uuid));
        awaitFetches();
        assertEquals("LT4", api.get(uuid).gamemodeToEntry().get("AXE"));
        awaitFetches();
        assertEquals(1, REQUESTS.get(uuid));
    }

    @Test
    void cacheKeepsNotFoundAndRatelimitButRetriesMalformed() throws Exception {
        CachingApiManager api = new CachingApiManager(Proxy.NO_PROXY, executor);
        UUID notFound = serve(404, "");
        UUID ratelimited = serve(429, "");
        UUID malformed = serve(502, "");
        for (int i = 0; i < 2; i++) {
            assertNull(api.get(notFound));
            assertNull(api.get(ratelimited));
            assertNull(api.get(malformed));
            awaitFetches();
        }
        assertEquals(1, REQUESTS.get(notFound));
        assertEquals(1, REQUESTS.get(ratelimited));
        assertEquals(2, REQUESTS.get(malformed));
    }
}
