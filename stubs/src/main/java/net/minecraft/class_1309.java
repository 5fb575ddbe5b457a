// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 {
    protected UUID field_6021;

    /**
     * Ignores both arguments, unlike LivingEntity, which builds the entity from them.
     */
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
    }
}
