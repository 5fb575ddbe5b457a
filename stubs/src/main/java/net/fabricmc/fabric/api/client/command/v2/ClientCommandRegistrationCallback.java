// Stand-in for Fabric API: called when the client registers its commands.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_7157;

@FunctionalInterface
public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(callbacks -> (dispatcher, registryAccess) -> {
        for (ClientCommandRegistrationCallback callback : callbacks) callback.register(dispatcher, registryAccess);
    });

    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 registryAccess);
}
