/*
 * Thin wrappers over two text calls: one makes a text from a string, the other sets its RGB
 * colour.
 */
package tk.velmedex.luctiers;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class MCUtil {
    public static class_5250 text(String text) {
        return class_2561.method_43470(text);
    }

    public static class_5250 applyColor(class_5250 text, int rgb) {
        return text.method_54663(rgb);
    }
}
