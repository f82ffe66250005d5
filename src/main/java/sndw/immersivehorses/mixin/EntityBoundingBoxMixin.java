/*
 * Hooks the bounding-box getter of every entity and swaps in a horizontally narrowed box only for
 * a horse whose vehicle is a boat while horse boats are enabled; every other entity gets the
 * original box unchanged.
 */
package sndw.immersivehorses.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_238;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import sndw.immersivehorses.config.ServerConfig;

/**
 * Shrinks horse bounding boxes horizontally while sitting in a boat.
 */
@Mixin(class_1297.class)
public class EntityBoundingBoxMixin {

    @ModifyReturnValue(method = "getBoundingBox", at = @At("RETURN"))
    private class_238 immersivehorses$shrinkInBoat(class_238 original) {
        class_1297 self = (class_1297)(Object)this;
        if (!(self instanceof class_1496)) return original;
        // Binding the vehicle as a boat lets its controlling passenger be checked below; a horse
        // riding any other vehicle keeps its normal box.
        if (!(self.method_5854() instanceof class_1690 boat)) return original;
        if (!ServerConfig.isHorseBoatEnabled()) return original;

        // Shrink more when a player controls the boat, otherwise a light inset.
        if (boat.method_5642() instanceof class_1657) {
            // Y stays 0.0, so height is untouched; only x and z narrow, by 0.4 here versus 0.1
            // below.
            return original.method_35580(0.4, 0.0, 0.4);
        } else {
            return original.method_35580(0.1, 0.0, 0.1);
        }
    }
}
