// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    private final String name;

    public class_1657(class_1937 world, UUID uuid, String name) {
        super(new class_1299<>(), world);
        field_6021 = uuid;
        this.name = name;
    }

    /**
     * Plain name only; the game's player display name also applies the player's team formatting.
     */
    public class_2561 getDisplayName() {
        return class_2561.method_43470(name);
    }
}
