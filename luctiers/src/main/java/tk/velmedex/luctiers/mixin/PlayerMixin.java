/*
 * Wraps the client player's getDisplayName to put a colored tier prefix for the selected gamemode
 * in front of the name. The original name is always computed first; the player's tier data then
 * comes from the shared cache, and the unchanged name is returned when there is no data or no tier
 * for the current mode. Otherwise the result joins the prefix, a separately styled " | "
 * separator, and the original name.
 */
package tk.velmedex.luctiers.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;

import tk.velmedex.common.TierUtil;
import tk.velmedex.common.Tiers;
import tk.velmedex.luctiers.LucTiers;
import tk.velmedex.luctiers.MCUtil;

@Environment(EnvType.CLIENT)
@Mixin(class_1657.class)
public abstract class PlayerMixin extends class_1309 {

    /**
     * Present only to satisfy the superclass constructor; mixin classes are merged into their
     * target and never constructed themselves.
     */
    protected PlayerMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    @WrapMethod(method = "getDisplayName")
    private class_2561 wrapDisplayName(Operation<class_2561> original) {
        class_2561 previousName = original.call();
        // field_6021 is the lookup key for the cache; a null result leaves the name untouched.
        Tiers entry = LucTiers.API.get(this.field_6021);
        if (entry == null) return previousName;

        String mode = LucTiers.selectedGamemode;
        String tierString = entry.gamemodeToEntry().get(mode);
        // The map is keyed by the raw mode string, so a mode with no entry for this player falls
        // back to the plain name.
        if (tierString == null) return previousName;

        int prefixColor = TierUtil.tierColor(tierString);
        String icon = TierUtil.getTierIcon(mode);
        // The check ignores case, so an unranked tier keeps its text but loses the icon, and the
        // base text starts with a space, as in " UNRANKED".
        if (tierString.equalsIgnoreCase("UNRANKED")) icon = "";

        class_5250 baseText = MCUtil.text(icon + " " + tierString);
        class_5250 prefix = MCUtil.applyColor(baseText, prefixColor);

        // The empty root holds three siblings in order, so the original name's own styling is kept
        // after the prefix.
        return class_2561.method_43473()
                .method_10852(prefix)
                .method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
                .method_10852(previousName);
    }
}
