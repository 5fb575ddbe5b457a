/*
 * Turns API values into display data: gamemode keys map to single-character icon strings, and tier
 * strings map to RGB colors.
 */
package tk.velmedex.common;

import java.util.Map;

public class TierUtil {

    public static final Map<String, String> TIER_ICONS = Map.ofEntries(
            Map.entry("CRYSTAL", "\uF100"),
            Map.entry("SWORD", "\uF101"),
            Map.entry("AXE", "\uF102"),
            Map.entry("DIAPOT", "\uF103"),
            Map.entry("NETHPOT", "\uF104"),
            Map.entry("SMP", "\uF105"),
            Map.entry("UHC", "\uF106"),
            Map.entry("MACE", "\uF107"),
            Map.entry("CREEPER", "\uF108")
    );

    /**
     * Returns "" for a gamemode that has no icon, such as "BOW", which Tiers recognizes, so
     * callers can concatenate the result without a null check.
     */
    public static String getTierIcon(String gamemode) {
        return TIER_ICONS.getOrDefault(gamemode, "");
    }

    /**
     * Matching ignores case, so "ht3" becomes "HT3" and gives 0x4225FF. Colors are packed as
     * 0xRRGGBB with no alpha byte. A null tier throws from toUpperCase. Strings outside the listed
     * cases, including MT3, MT2 and MT1, get 0x555555.
     */
    public static int tierColor(String tier) {
        switch (tier.toUpperCase()) {
            case "LT5" -> {
                return 0xA2A2A2;
            }
            case "MT5" -> {
                return 0x7C7C7C;
            }
            case "HT5" -> {
                return 0x585858;
            }

            case "LT4" -> {
                return 0xB8FFF9;
            }
            case "MT4" -> {
                return 0x7AFFF4;
            }
            case "HT4" -> {
                return 0x33FFEE;
            }

            case "LT3" -> {
                return 0x7C68FF;
            }
            case "HT3" -> {
                return 0x4225FF;
            }

            case "LT2" -> {
                return 0xFF8BF2;
            }
            case "HT2" -> {
                return 0xFF56EC;
            }

            case "LT1" -> {
                return 0xFF0000;
            }
            case "HT1" -> {
                return 0xC80000;
            }

            // Tier strings prefixed with R all share this one color, whatever their level.
            case "RLT2", "RHT2", "RLT1", "RHT1" -> { // retired tier
                return 0xAB3B3B;
            }

            default -> { // something unrecognized (shouldn't happen unless api sends invalid data)
                return 0x555555;
            }
        }
    }

}
