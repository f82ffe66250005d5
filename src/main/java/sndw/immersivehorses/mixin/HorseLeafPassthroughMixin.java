package sndw.immersivehorses.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sndw.immersivehorses.config.ServerConfig;

/**
 * Prevents leaf blocks from colliding with mounted horses so players can ride
 * through foliage without being hard-stopped.
 */
@Mixin(class_1297.class)
public class HorseLeafPassthroughMixin {

    @Inject(
        method = "collidesWithStateAtPos(Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/block/BlockState;)Z",
        at     = @At("HEAD"),
        cancellable = true
    )
    private void immersivehorses$skipLeaves(
            class_2338 pos, class_2680 state, CallbackInfoReturnable<Boolean> cir) {

        if (!ServerConfig.isLeafPassthroughEnabled()) return;

        // The target is every entity, so anything that is not a horse falls through to vanilla
        // collision.
        if (!((Object)this instanceof class_1496 horse)) return;

        // Only suppress when the horse is actually being ridden.
        if (horse.method_5642() == null) return;

        // Only blocks of the leaves class are skipped; every other block still collides.
        if (!(state.method_26204() instanceof class_2397)) return;

        // Returning false here cancels the vanilla check, so the leaf is treated as non-solid.
        cir.setReturnValue(false);
    }
}
