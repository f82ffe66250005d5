package sndw.immersivehorses.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1496;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import sndw.immersivehorses.client.FovState;

/**
 * Modifie le FOV du jeu quand le joueur chevauche un cheval.
 * 
 * Le multiplicateur de FOV est fourni par FovState.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {
    
    /**
     * Applique le multiplicateur de FOV quand le joueur chevauche un cheval.
     * Utilise @ModifyReturnValue pour partir du FOV déjà calculé.
     * 
     * @param original Le FOV calculé par le jeu (peut être modifié par d'autres mods)
     * @param camera La caméra active
     * @param tickDelta L'interpolation entre ticks
     * @param changingFov si false, le FOV est laissé inchangé
     * @return Le FOV modifié
     */
    @ModifyReturnValue(method = "getFov", at = @At("RETURN"))
    private double immersivehorses$applyHorseFov(double original, class_4184 camera, float tickDelta, boolean changingFov) {
        // With changingFov false the FOV is returned untouched and FovState is neither updated nor
        // reset.
        if (!changingFov) return original;
        
        // FovState is reset whenever there is no player or no horse, so it only advances while
        // riding.
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) {
            FovState.reset();
            return original;
        }
        
        // Vérifier si le joueur est sur un cheval
        if (!(mc.field_1724.method_5854() instanceof class_1496)) {
            // Dismounting resets the state, so the next ride starts again from the reset value.
            FovState.reset();
            return original;
        }
        
        // Mettre à jour le FOVState et obtenir le multiplicateur
        float mult = FovState.update();
        
        // Appliquer le multiplicateur sur le FOV (retourné par @ModifyReturnValue)
        return original * mult;
    }
}
