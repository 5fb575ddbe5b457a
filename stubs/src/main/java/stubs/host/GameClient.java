// Part of the game stand-in (see GameLauncher), loaded woven: starts the client and the mod.
package stubs.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.minecraft.*;

public class GameClient implements Function<String, String>, FabricClientCommandSource {
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final StringBuilder screen = new StringBuilder();

    public GameClient(JsonArray entrypoints) throws ReflectiveOperationException {
        new class_310();
        for (JsonElement entrypoint : entrypoints) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        // Callbacks run once, here, with a new registry access, whereas Fabric API runs them
        // whenever the client receives a server's command tree.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(callback -> callback.register(dispatcher, new class_7157()));
    }

    /** Runs "/<command>", or draws the display name of "<uuid> <name>". */
    @Override
    public String apply(String line) {
        screen.setLength(0);
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), this);
            } catch (CommandSyntaxException e) {
                sendError(class_2561.method_43470(e.getMessage()));
            }
        } else {
            String[] player = line.split(" ", 2);
            sendFeedback(new class_1657(new class_1937(), UUID.fromString(player[0]), player[1]).getDisplayName());
        }
        return screen + "\u001b[0m";
    }

    @Override
    public void sendFeedback(class_2561 message) {
        draw(message, 0xFFFFFF);
    }

    @Override
    public void sendError(class_2561 message) {
        draw(message, 0xFF5555);
    }

    /** Each part in its colour, or the one around it, in ANSI escapes. */
    private void draw(class_2561 text, int color) {
        class_5250 part = (class_5250) text;
        if (part.color != null) color = part.color;
        screen.append(color(color)).append(part.text);
        for (class_2561 sibling : part.siblings) draw(sibling, color);
    }

    /** The ANSI escape for an RGB colour. */
    public static String color(int rgb) {
        return String.format("\u001b[38;2;%d;%d;%dm", rgb >> 16, rgb >> 8 & 255, rgb & 255);
    }
}
