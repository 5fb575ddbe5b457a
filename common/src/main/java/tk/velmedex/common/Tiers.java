/*
 * Holds one player's tier string per gamemode key, built by DESERIALIZER from the response's
 * currentTiers object. Building it also adds every gamemode key seen in a response to the shared
 * RECOGNIZED_TIERS set.
 */
package tk.velmedex.common;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// constructed from deserializer
public record Tiers(Map<String, String> gamemodeToEntry) {

    /**
     * Starts from a fixed set and grows by every key any response contains. It is synchronized
     * because deserialization runs on executor threads, but iterating it still requires holding
     * the set's own lock.
     */
    public static final Set<String> RECOGNIZED_TIERS = Collections.synchronizedSet(new HashSet<>(Set.of(
            "CRYSTAL", "NETHPOT", "UHC", "AXE", "CREEPER", "MACE", "SMP", "SWORD", "DIAPOT", "BOW"
    )));

    public static JsonDeserializer<Tiers> DESERIALIZER = (element, type, jsonDeserializationContext) -> {
        JsonObject object = element.getAsJsonObject();
        JsonObject currentTiers = object.get("currentTiers").getAsJsonObject();
        Map<String, String> result = new HashMap<>();
        for (String key : currentTiers.keySet()) {
            // Each value is read with getAsString, so a nested object or array as a value throws.
            String tierString = currentTiers.get(key).getAsString();
            result.put(key, tierString);
        }
        // Keys are added only after every value has been read, so a response that throws partway
        // through adds none.
        RECOGNIZED_TIERS.addAll(currentTiers.keySet());
        return new Tiers(result);
    };
}
