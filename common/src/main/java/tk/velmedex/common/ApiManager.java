/*
 * Resolves an API base URL once at class load, from a system property when it parses and otherwise
 * from a built-in default, and fetches one player's tier rankings from it over HTTP. fetch runs
 * the blocking request on the caller's executor, maps the status code to a result or a specific
 * exception, and decodes a 200 body through a Gson instance that routes Tiers to its custom
 * deserializer. The future completes with Tiers, with null on 404, or exceptionally, and
 * CachingApiManager picks its caching rule from which of these happened.
 */
package tk.velmedex.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

public class ApiManager {

    /**
     * Declared above the static block because static initializers run in text order, so this is
     * already set when that block reads it.
     */
    private static final URL DEFAULT_API_BASE = createUrl("https://api.luctierlist.com");
    private static final URL API_BASE;

    static {
        // An unset property keeps the default, and one that throws MalformedURLException or
        // URISyntaxException also falls back to it instead of failing class initialization.
        String urlSpec = System.getProperty("luctiertagger.api");
        URL baseUrl = DEFAULT_API_BASE;
        if (urlSpec != null) {
            try {
                baseUrl = new URI(urlSpec).toURL();
            } catch (MalformedURLException | URISyntaxException e) {
                baseUrl = DEFAULT_API_BASE;
            }
        }
        API_BASE = baseUrl;
    }

    /**
     * Wraps the checked MalformedURLException in an unchecked IllegalStateException so the method
     * can be called from a field initializer and from inside the fetch lambda.
     */
    private static URL createUrl(String spec) {
        try {
            return URI.create(spec).toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Registering Tiers.DESERIALIZER makes fromJson(reader, Tiers.class) below go through that
     * deserializer.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Tiers.class, Tiers.DESERIALIZER).create();
    public static final String USER_AGENT = "LucTierTagger (v1.0)";
    private final Proxy proxy;
    private final ExecutorService ioExecutor;

    /**
     * Every request opens its connection through proxy, and ioExecutor runs the blocking HTTP work
     * so fetch returns at once.
     */
    public ApiManager(Proxy proxy, ExecutorService ioExecutor) {
        this.proxy = proxy;
        this.ioExecutor = ioExecutor;
    }

    public CompletableFuture<Tiers> fetch(UUID uuid) {
        return CompletableFuture.supplyAsync(() -> {
            // The query carries the UUID in its standard hyphenated form, appended after the base
            // URL's string form plus the fixed path.
            final URL url = createUrl(API_BASE + "/rankings/global?uuid=" + uuid.toString());
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("User-Agent", USER_AGENT);

                // getResponseCode sends the request and blocks this executor thread until the
                // status arrives, throwing IOException if the connection fails.
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    // cache the null
                    return null;
                } else if (code == 429) {
                    // we're probably ratelimited
                    throw new RatelimitedException();
                } else if (code != HttpURLConnection.HTTP_OK) {
                    // bad api response - don't cache
                    throw new MalformedResponseException("Unexpected response code " + code);
                }

                // decode JSON
                try (
                        InputStream is = connection.getInputStream();
                        final InputStreamReader reader = new InputStreamReader(is)
                ) {
                    // cache the decoded response
                    return GSON.fromJson(reader, Tiers.class);
                } catch (JsonSyntaxException e) {
                    // A 200 with unparseable JSON is reported the same way as an unexpected
                    // status, so the caching layer logs it and stores nothing.
                    throw new MalformedResponseException("API returned invalid JSON on a 200 code", e);
                }
            } catch (IOException e) {
                // Connection failures become a plain RuntimeException, which CachingApiManager
                // handles in its catch-all branch: logged, not cached.
                throw new RuntimeException("failed to connect to api", e);
            }
        }, ioExecutor);
    }

}
