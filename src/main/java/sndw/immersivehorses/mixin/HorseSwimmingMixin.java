package sndw.immersivehorses.mixin;

import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3486;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sndw.immersivehorses.config.ServerConfig;

/**
 * Lets a ridden horse swim upward while its rider holds jump in water.
 */
@Mixin(class_1496.class)
public class HorseSwimmingMixin {

    /**
     * When the rider jumps (holds space) while the horse is in water,
     * give the horse a small upward nudge so it floats to the surface.
     */
    @Inject(method = "getControlledMovementInput", at = @At("RETURN"))
    private void immersivehorses$swim(
            class_1657 player,
            class_243 moveVec,
            CallbackInfoReturnable<class_243> cir) {

        if (!ServerConfig.isHorseSwimmingEnabled()) return;
        class_1496 self = (class_1496)(Object)this;

        // The protected jumping flag is read through the accessor on the player, not the horse.
        boolean jumping = ((LivingEntityJumpingAccessor)(Object)player).immersivehorses$isJumping();
        if (!jumping) return;
        // Both checks must pass before any lift is applied.
        if (!self.method_5799()) return;

        // Only swim (float up) if the water level is above the horse's feet.
        if (self.method_5861(class_3486.field_15517) > 0.0) {
            // 0.04 is added to vertical velocity on every movement call while jump is held, so the
            // lift accumulates against sinking.
            self.method_18799(self.method_18798().method_1031(0, 0.04, 0));
        }
    }
}
