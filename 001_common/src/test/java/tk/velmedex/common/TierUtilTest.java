package tk.velmedex.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TierUtilTest {
    @Test
    void tierColorsAndIcons() {
        assertEquals(0x4225FF, TierUtil.tierColor("ht3"));
        assertEquals(0x7AFFF4, TierUtil.tierColor("MT4"));
        assertEquals(0xAB3B3B, TierUtil.tierColor("RHT1"));
        assertEquals(0x555555, TierUtil.tierColor("MT3"));
        assertEquals("\uF101", TierUtil.getTierIcon("SWORD"));
        assertEquals("", TierUtil.getTierIcon("sword"));
        assertEquals("", TierUtil.getTierIcon("BOW"));
    }
}
