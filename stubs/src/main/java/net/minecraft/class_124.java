// Stand-in for Minecraft's Formatting.
package net.minecraft;

public enum class_124 {
    /**
     * Only two of the game's many formatting constants.
     */
    field_1077(0x00AA00), field_1063(0x555555);

    public final int color;

    class_124(int color) {
        this.color = color;
    }
}
