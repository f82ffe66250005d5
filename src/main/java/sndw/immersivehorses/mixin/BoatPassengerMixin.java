package sndw.immersivehorses.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_1690;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import sndw.immersivehorses.config.ServerConfig;

@Mixin(class_1690.class)
public class BoatPassengerMixin {

    /**
     * When horse boats are enabled, horses always count as small enough to
     * ride in a boat.
     */
    @ModifyReturnValue(
        method = "isSmallerThanBoat",
        at     = @At("RETURN")
    )
    private boolean immersivehorses$allowHorse(boolean original, class_1297 entity) {
        // With horse boats off, the vanilla result stands for every entity.
        if (!ServerConfig.isHorseBoatEnabled()) return original;
        if (entity instanceof class_1496) {
            // Any horse passes, whatever its size.
            return true;
        }
        return original;
    }
}
