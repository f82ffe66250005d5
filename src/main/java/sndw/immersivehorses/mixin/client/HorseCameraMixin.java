/*
 * Runs after each camera update in first-person view while the focused entity rides a horse-type
 * vehicle, and reshapes the view from shared static riding state. When the horse is not jumping
 * and speed exceeds 0.01, it moves the camera in a gait-dependent bob whose phase comes from
 * HorseRidingData's animation tick. For every frame, jumping or not, CameraLeanState is then
 * updated from config and the player and horse yaws, and its yaw, pitch and offsets are applied.
 * Last, CameraRollState turns strafe input and gait into a roll. Rotations change the camera's
 * quaternion in place through JOML's mul and premul.
 */
package sndw.immersivehorses.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sndw.immersivehorses.client.CameraLeanState;
import sndw.immersivehorses.client.CameraRollState;
import sndw.immersivehorses.config.ClientConfig;
import sndw.immersivehorses.data.HorseRidingData;
import sndw.immersivehorses.gait.Gait;
import sndw.immersivehorses.stamina.StaminaConstants;

@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public class HorseCameraMixin {
    
    @Inject(method = "update", at = @At("RETURN"))
    private void immersivehorses$applyEffects(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        // Third-person and inverted views keep the vanilla camera untouched.
        if (thirdPerson || inverseView) return;
        
        if (focusedEntity == null) return;
        
        class_1297 vehicle = focusedEntity.method_5854();
        // The pattern variable is needed below for the jumping accessor and the horse's yaw.
        if (!(vehicle instanceof class_1496 horse)) {
            return;
        }
        
        // A jumping horse only skips the bob; the lean and roll further down still run.
        boolean jumping = ((AbstractHorseAccessor) horse).immersivehorses$isJumping();
        
        // Récupérer la configuration client et l'instance de caméra
        ClientConfig cfg = ClientConfig.get();
        class_4184 cam = (class_4184)(Object)this;
        Quaternionf rot = cam.method_23767();
        
        if (!jumping) {
            float speed = HorseRidingData.getCurrentSpeed();
            Gait gait = HorseRidingData.currentGait;
            
            // Every bob amplitude scales linearly with speed, so below 0.01 the effect would be
            // negligible and is skipped.
            if (speed > 0.01f) {
                // Head bob basé sur la foulée du cheval
                float intensity = StaminaConstants.getHEAD_BOB_INTENSITY();
                float frequency = StaminaConstants.getHEAD_BOB_FREQUENCY();
                // Adding tickDelta to the animation tick keeps the bob phase moving smoothly
                // between ticks.
                float t = HorseRidingData.getAnimTick() + tickDelta;
                
                if (gait == Gait.RUN) {
                    // GALOP: Mouvement dramatique et cinématique
                    float primary = -(float)Math.cos(t * frequency) * intensity * speed;
                    // A second harmonic at double frequency and 35% amplitude sharpens the gallop
                    // beat; at t * frequency = 0 both cosines are 1, so totalY = -1.35 * intensity
                    // * speed, the lowest point.
                    float secondary = -(float)Math.cos(t * frequency * 2.0f) * intensity * 0.35f * speed;
                    float totalY = primary + secondary;
                    float lateral = (float)Math.sin(t * frequency) * intensity * 0.4f * speed;
                    // Pitch rock is in degrees, at most 0.6 at speed 1, and is converted to
                    // radians before use.
                    float pitchRock = (float)Math.cos(t * frequency) * 0.6f * speed;
                    
                    ((CameraAccessor) this).immersivehorses$moveBy(0f, totalY, 0f);
                    ((CameraAccessor) this).immersivehorses$moveBy(0f, 0f, lateral);
                    
                    if (Math.abs(pitchRock) > 0.01f) {
                        // mul post-multiplies, so this pitch turns about the camera's own X axis.
                        rot.mul(new Quaternionf().rotationX((float)Math.toRadians(pitchRock)));
                    }
                } else if (gait == Gait.TROT) {
                    // TROT: Oscillation verticale régulière
                    float bob = -(float)Math.cos(t * frequency) * intensity * 0.7f * speed;
                    float lateral = (float)Math.sin(t * frequency) * intensity * 0.2f * speed;
                    ((CameraAccessor) this).immersivehorses$moveBy(0f, bob, 0f);
                    ((CameraAccessor) this).immersivehorses$moveBy(0f, 0f, lateral);
                } else {
                    // WALK: Oscillation verticale douce
                    float bob = -(float)Math.cos(t * frequency) * intensity * 0.35f * speed;
                    ((CameraAccessor) this).immersivehorses$moveBy(0f, bob, 0f);
                }
            }
        }
        
        // === CAMERA LEAN FORWARD (appliqué à TOUTES les phases de saut) ===
        float playerYaw = focusedEntity.method_36454();
        float horseYaw = horse.method_36454();
        // The lean state receives the configured target pitch and forward shift plus both yaws,
        // and exposes its results through static fields read just below.
        CameraLeanState.update(cfg.getCameraLeanPitchDeg(), cfg.getCameraLeanForward(), playerYaw, horseYaw);
        float pitchOffsetDeg = CameraLeanState.currentPitchOffsetDeg;
        float yOffset = CameraLeanState.currentYOffset;
        float forwardOffset = CameraLeanState.currentForwardOffset;
        float yawOffsetDeg = CameraLeanState.currentYawOffsetDeg;
        
        // Appliquer le yaw offset en PREMIER (rotation horizontale)
        if (Math.abs(yawOffsetDeg) > 0.01f) {
            // premul puts this yaw on the left of the existing rotation, turning the view about
            // the world Y axis rather than the camera's local one.
            float yawRad = (float)Math.toRadians(yawOffsetDeg);
            // Yaw négatif car rotation gauche/droite
            rot.premul(new Quaternionf().rotationY(-yawRad));
        }
        
        // Appliquer le pitch offset à la rotation UNIQUEMENT (pas le bounce)
        if (Math.abs(pitchOffsetDeg) > 0.01f) {
            float pitchRad = (float)Math.toRadians(pitchOffsetDeg);
            rot.mul(new Quaternionf().rotationX(pitchRad));
        }
        
        // Appliquer l'offset Y et le mouvement horizontal
        if (Math.abs(yOffset) > 0.001f || Math.abs(forwardOffset) > 0.001f) {
            ((CameraAccessor) this).immersivehorses$moveBy(forwardOffset, yOffset, 0f);
        }
        
        // === CAMERA ROLL "CAVALIER BASCULEUR" ===
        // Appliqué APRÈS le lean forward
        float maxRollDeg = cfg.getMaxTurnRollDeg();
        // Roll is recomputed every frame from strafe input and gait, with maxRollDeg from config
        // passed as its maximum.
        CameraRollState.update(HorseRidingData.currentStrafe, HorseRidingData.currentGait, maxRollDeg);
        
        float rollRad = CameraRollState.currentRollRad;
        if (Math.abs(rollRad) > 0.0001f) {
            // Applied last with mul, the roll turns about the camera's local Z (viewing) axis, on
            // top of the lean pitch and yaw.
            rot.mul(new Quaternionf().rotationZ(rollRad));
        }
    }
}
