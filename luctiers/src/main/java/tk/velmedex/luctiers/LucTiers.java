/*
 * Registers a client-side "luctiers gamemode <mode>" command whose only effect is to store the
 * parsed mode in a shared static field and echo it back to the player. The player-name mixin reads
 * both selectedGamemode and the shared API manager, so a mode change applies to display names
 * built after the command runs.
 */
package tk.velmedex.luctiers;

import com.mojang.brigadier.Command;

import java.util.concurrent.Executors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import tk.velmedex.common.CachingApiManager;

public class LucTiers implements ClientModInitializer {
    /**
     * Starts as CRYSTAL until the command is first used.
     */
    public static String selectedGamemode = "CRYSTAL";
    /**
     * Built during class initialization, so class_310.method_1551() must already return a value
     * when LucTiers is first loaded; lookups use a fixed pool of eight threads.
     */
    public static final CachingApiManager API = new CachingApiManager(class_310.method_1551().method_1487(), Executors.newFixedThreadPool(8));

    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("luctiers")
                    .then(ClientCommandManager.literal("gamemode")
                            .then(ClientCommandManager.argument("mode", GameModeArgument.INSTANCE)
                                    .executes(context -> {
                                                // Stored exactly as parsed, with no case change,
                                                // because it is later used directly as the key into
                                                // each player's gamemode map.
                                                LucTiers.selectedGamemode = context.getArgument("mode", String.class);
                                                context.getSource().sendFeedback(class_2561.method_43470("Changed Gamemode to " + selectedGamemode).method_27692(class_124.field_1077));
                                                return Command.SINGLE_SUCCESS;
                                            }
                                    )
                            )
                    )
            );
        });
    }
}
