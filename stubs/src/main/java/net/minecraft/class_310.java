// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

import java.net.Proxy;

public class class_310 {
    private static class_310 instance;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * Unlike Minecraft, ignores launch proxy.
     */
    public Proxy method_1487() {
        return Proxy.NO_PROXY;
    }
}
