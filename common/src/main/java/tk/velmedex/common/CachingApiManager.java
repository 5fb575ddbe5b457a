/*
 * Keeps an in-memory cache of fetched tiers per UUID so callers can poll get as often as they like
 * without waiting on the network. get returns whatever is cached, which may be stale or null, and
 * starts a background fetch when the entry is missing or expired. currentFetches limits each UUID
 * to one fetch in flight at a time. The completion callback stores the result with an expiry
 * chosen by outcome, then clears the in-flight mark.
 */
package tk.velmedex.common;

import java.net.Proxy;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;

public class CachingApiManager extends ApiManager {

    private static final Duration CACHE_DURATION = Duration.of(5, ChronoUnit.MINUTES);

    /**
     * A null entry comes from either a 404 or a ratelimit placeholder, and get returns null for
     * both.
     */
    private record CacheEntry(Tiers entry, Instant expiryTime) {
        public boolean isExpired() {
            return expiryTime.isBefore(Instant.now());
        }
    }

    /**
     * cache and currentFetches are each guarded by their own monitor, and get takes the cache lock
     * before the currentFetches lock.
     */
    private final Map<UUID, CacheEntry> cache = new HashMap<>();
    private final Set<UUID> currentFetches = new HashSet<>();

    public CachingApiManager(Proxy proxy, ExecutorService ioExecutor) {
        super(proxy, ioExecutor);
    }

    public Tiers get(UUID uuid) {
        synchronized (cache) {
            final CacheEntry cached = cache.get(uuid);
            if (cached == null || cached.isExpired()) {
                scheduleFetch(uuid);
            }
            // An expired entry still returns its old value until the background fetch replaces it.
            return cached == null ? null : cached.entry;
        }
    }

    private void scheduleFetch(UUID uuid) {
        // Expiry counts from when the fetch was scheduled: one started at t that succeeds after 2
        // s expires at t+30 min.
        final Instant now = Instant.now();
        synchronized (currentFetches) {
            // add returns false while a fetch for this UUID is running, so repeated get calls
            // during a slow request issue no duplicate requests.
            if (!currentFetches.add(uuid)) {
                return;
            }
        }
        fetch(uuid).whenComplete((entry, exc) -> {
            // check for success
            if (exc == null) {
                synchronized (cache) {
                    // cache for a reasonable amount of time
                    Instant expiryTime = now.plus(30, ChronoUnit.MINUTES);
                    // A 404's null result is cached here as well, so a player without rankings is
                    // not requested again for 30 minutes.
                    cache.put(uuid, new CacheEntry(entry, expiryTime));
                }
            } else {
                // supplyAsync wraps what the supplier threw; the branches test the cause.
                if (exc instanceof CompletionException) exc = exc.getCause();
                // Nothing is cached, so once the in-flight mark is cleared the next get retries.
                if (exc instanceof MalformedResponseException) {
                    // api response was invalid, log & don't cache so we can try again
                    exc.printStackTrace();
                } else if (exc instanceof RatelimitedException) {
                    // try again in a fairly short time
                    Instant expiryTime = now.plus(20, ChronoUnit.SECONDS);
                    synchronized (cache) {
                        // The null placeholder makes get return null and hold off refetching until
                        // 20 s after scheduling.
                        cache.put(uuid, new CacheEntry(null, expiryTime));
                    }
                } else {
                    // some weird exception, log that
                    exc.printStackTrace();
                }
            }
            // Cleared after the cache write, so a concurrent get sees either the new entry or a
            // fetch still in flight, and never starts a second request early.
            synchronized (currentFetches) {
                currentFetches.remove(uuid);
            }
        });
    }
}
