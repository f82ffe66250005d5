package sndw.immersivehorses.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1496;
import net.minecraft.class_1921;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_897;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sndw.immersivehorses.client.HorseAlphaState;

/**
 * Applique la transparence au rendu des chevaux, selon l'alpha
 * calculé par HorseAlphaState.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_922.class, priority = 950)
public abstract class HorseTransparencyMixin<T extends class_1309, M extends class_583<T>> {
    
    /**
     * Set at render HEAD and cleared at TAIL. It tells the layer and colour hooks that the current
     * render is a faded horse.
     */
    @Unique
    private boolean immersivehorses$applyTransp = false;
    
    @Unique
    private float immersivehorses$alpha = 1.0f;
    
    /**
     * Au début du rendu, vérifier si c'est un cheval.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void immersivehorses$checkRider(T entity, float yaw, float tickDelta, class_4587 matrices, 
                                             class_4597 provider, int light, CallbackInfo ci) {
        this.immersivehorses$applyTransp = false;
        this.immersivehorses$alpha = 1.0f;
        // Reset on every render, so an entity drawn after a horse never inherits its alpha.
        HorseAlphaState.currentAlpha = 1.0f;
        
        if (!(entity instanceof class_1496 horse)) {
            return;
        }
        
        // Récupérer l'alpha calculé par HorseAlphaState
        float alpha = HorseAlphaState.getAlpha(horse);
        // Shared so the markings renderer, which runs inside this render, fades by the same
        // amount.
        HorseAlphaState.currentAlpha = alpha;
        
        // Appliquer la transparence si on n'est pas en pleine vision
        this.immersivehorses$applyTransp = alpha < 1.0f;
        this.immersivehorses$alpha = alpha;
    }
    
    /**
     * À la fin du rendu, reset le flag.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void immersivehorses$clearFlag(T entity, float yaw, float tickDelta, class_4587 matrices,
                                            class_4597 provider, int light, CallbackInfo ci) {
        // The alpha field is not reset here. It is only read while the flag is set, and the next
        // HEAD overwrites it.
        this.immersivehorses$applyTransp = false;
        HorseAlphaState.currentAlpha = 1.0f;
    }
    
    /**
     * Force le render layer translucide si on applique la transparence.
     */
    @Inject(method = "getRenderLayer", at = @At("HEAD"), cancellable = true)
    private void immersivehorses$translucentLayer(T entity, boolean showBody, boolean translucent, 
                                                   boolean showOutline, CallbackInfoReturnable<class_1921> cir) {
        // Without fading, the vanilla choice of layer is kept.
        if (!this.immersivehorses$applyTransp) return;
        
        @SuppressWarnings("unchecked")
        class_897<T> self = (class_897<T>)(Object)this;
        // Forces a translucent layer with the entity's own texture, so the lowered vertex alpha
        // blends.
        cir.setReturnValue(class_1921.method_23689(self.method_3931(entity)));
    }
    
    /**
     * Modifie la couleur passée au render pour appliquer l'alpha.
     * Le color est un ARGB où le byte alpha est les 8 bits de poids fort.
     * 
     * Signature: render(MatrixStack, VertexConsumer, int packedLight, int overlay, int color)
     * index 4 = color
     */
    @ModifyArg(method = "render", 
               at = @At(value = "INVOKE", 
                        target = "Lnet/minecraft/client/render/entity/model/EntityModel;render(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumer;III)V"),
               index = 4)
    private int immersivehorses$modifyColor(int color) {
        // Scales the existing alpha instead of replacing it, keeping any fade already applied.
        // 0xFFFFFFFF at alpha 0.4 gives (int)102 = 0x66, so the result is 0x66FFFFFF.
        if (!this.immersivehorses$applyTransp) {
            return color;
        }
        
        // Extraire l'alpha actuel (8 bits de poids fort)
        int currentAlpha = (color >> 24) & 0xFF;
        // Appliquer notre facteur de transparence
        int newAlpha = class_3532.method_15340((int)(currentAlpha * this.immersivehorses$alpha), 0, 255);
        // Remplacer les 8 bits de poids fort
        return (newAlpha << 24) | (color & 0x00FFFFFF);
    }
}
