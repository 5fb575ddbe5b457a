package tk.velmedex.luctiers;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_7157;

import org.junit.jupiter.api.Test;

class GamemodeCommandTest {
    @Test
    void gamemodeCommandSelectsKnownGamemodesOnly() throws Exception {
        new class_310();
        new LucTiers().onInitializeClient();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
        List<class_2561> feedback = new ArrayList<>();
        FabricClientCommandSource source = new FabricClientCommandSource() {
            public void sendFeedback(class_2561 message) {
                feedback.add(message);
            }

            public void sendError(class_2561 message) {
                fail(message.getString());
            }
        };

        dispatcher.execute("luctiers gamemode sword", source);
        assertEquals("SWORD", LucTiers.selectedGamemode);
        assertEquals("Changed Gamemode to SWORD", feedback.get(0).getString());
        assertEquals(class_124.field_1077.color, ((class_5250) feedback.get(0)).color);

        CommandSyntaxException error = assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("luctiers gamemode nosuchmode", source));
        assertTrue(error.getMessage().contains("nosuchmode"));
        assertEquals("SWORD", LucTiers.selectedGamemode);
    }
}
