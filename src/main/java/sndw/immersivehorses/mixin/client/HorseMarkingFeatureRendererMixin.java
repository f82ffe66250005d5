package sndw.immersivehorses.mixin.client;

import java.lang.reflect.Field;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1498;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5148;
import net.minecraft.class_5167;
import net.minecraft.class_549;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sndw.immersivehorses.ImmersiveHorsesMod;
import sndw.immersivehorses.client.HorseAlphaState;

/**
 * Mixin sur HorseMarkingFeatureRenderer pour rendre les marquages
 * avec la transparence du cheval.
 * 
 * Sans ce mixin, les marquages s'affichent par dessus la transparence du cheval.
 * Le rendu original est annulé et refait avec l'alpha actuel.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_5167.class)
public class HorseMarkingFeatureRendererMixin {
    
    /**
     * Intercepte le rendu des marquages et le reconstruit avec l'alpha actuel.
     */
    @Inject(method = "render(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;ILnet/minecraft/entity/passive/HorseEntity;FFFFFF)V",
            at = @At("HEAD"), cancellable = true)
    private void immersivehorses$fadeMarkings(class_4587 matrices, class_4597 provider, int light,
                                               class_1498 horse, float limbAngle, float limbDistance, float tickDelta,
                                               float animationProgress, float headYaw, float headPitch,
                                               CallbackInfo ci) {
        // Set by the horse renderer for the horse being drawn. It is 1 outside a horse render, so
        // markings draw normally.
        float alpha = HorseAlphaState.currentAlpha;
        
        // Si alpha >= 1, laisser le rendu normal continuer
        if (alpha >= 1f) return;
        
        // Skip pour les chevaux invisibles
        if (horse.method_5767()) return;
        
        @SuppressWarnings("unchecked")
        class_3887<class_1498, class_549<class_1498>> self = 
            (class_3887<class_1498, class_549<class_1498>>)(Object)this;
        // The original render is cancelled just after this, so any failure below leaves the
        // markings undrawn for this frame.
        class_549<class_1498> model = self.method_17165();
        
        // Annuler le rendu original
        ci.cancel();
        
        // Récupérer la texture des marquages via réflection
        try {
            // Par type : hors développement, le champ TEXTURES porte un nom intermédiaire
            Field field = null;
            // The field is chosen by type. If several fields are Map-typed, the last one declared
            // is used. If none is, the next line throws and the catch skips the markings.
            for (Field f : class_5167.class.getDeclaredFields()) if (f.getType() == Map.class) field = f;
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<class_5148, class_2960> textures = (Map<class_5148, class_2960>) field.get(null);
            
            class_5148 marking = horse.method_27078();
            // A marking with no texture entry draws nothing.
            class_2960 texture = textures.get(marking);
            if (texture == null) return;
            
            // Appliquer l'alpha aux marquages
            int alphaValue = class_3532.method_15340((int)(255 * alpha), 0, 255);
            // RGB stays white so the texture keeps its colours. Alpha 0.5 gives (int)127.5 = 127,
            // so the colour is 0x7FFFFFFF.
            int color = (alphaValue << 24) | 0xFFFFFF;
            
            // Translucent layer, so the reduced alpha is blended.
            class_4588 vertexConsumer = provider.getBuffer(class_1921.method_23689(texture));
            model.method_2828(matrices, vertexConsumer, light, class_922.method_23622(horse, 0.0f), color);
        } catch (Exception e) {
            // En cas d'erreur, on ne rend pas les marquages
            ImmersiveHorsesMod.LOGGER.warn("[ImmersiveHorses] Faded horse markings not drawn", e);
        }
    }
}
