/*
 * Accepts a word in any case when its upper-cased form is in Tiers.RECOGNIZED_TIERS, so sword and
 * Sword both parse to SWORD if SWORD is listed. An unlisted word fails with a
 * CommandSyntaxException whose message quotes the word as typed.
 */
package tk.velmedex.luctiers;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.class_2561;

import tk.velmedex.common.Tiers;

/**
 * One word naming a gamemode that the API has used, given back upper-cased.
 */
public class GameModeArgument implements ArgumentType<String> {
    public static final GameModeArgument INSTANCE = new GameModeArgument();
    private static final DynamicCommandExceptionType UNKNOWN_GAMEMODE = new DynamicCommandExceptionType(mode -> class_2561.method_43470("Unknown gamemode: " + mode));

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String mode = reader.readUnquotedString();
        if (!Tiers.RECOGNIZED_TIERS.contains(mode.toUpperCase())) throw UNKNOWN_GAMEMODE.create(mode);
        return mode.toUpperCase();
    }
}
