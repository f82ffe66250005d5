package sndw.immersivehorses.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_1309;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sndw.immersivehorses.config.ClientConfig;
import sndw.immersivehorses.config.ServerConfig;
import sndw.immersivehorses.data.HorseData;
import sndw.immersivehorses.data.HorseRidingData;
import sndw.immersivehorses.data.IHorseData;
import sndw.immersivehorses.gait.Gait;
import sndw.immersivehorses.handler.HorseTickHandler;
import sndw.immersivehorses.movement.SurfaceFriction;

/**
 * The core mixin. Overrides horse movement behavior on BOTH sides:
 *
 * Server:
 *  - getControlledRotation: overrides body yaw with a lagged target yaw so
 *    the horse visually lags behind the look direction when turning.
 *  - getControlledMovementInput: applies acceleration/deceleration, surface
 *    friction, gait speed multipliers, and stride noise on forward movement.
 *  - tick HEAD/TAIL: manage wasBeingRidden, dismount cleanup, surface friction.
 *
 * Client:
 *  - getControlledRotation: same lagged-yaw logic runs client-side.
 *  - Also writes currentSpeed and animTick to HorseRidingData.
 */
@Mixin(class_1496.class)
public abstract class AbstractHorseEntityMixin implements IHorseData {

    // ── Instance state ────────────────────────────────────────────────────────

    @Unique private final HorseData immersivehorses$data              = new HorseData();
    /**
     * Kept between 0 and 1 by applySpeed and reset to 0 on dismount; scales turning penalty,
     * stride noise and reported speed.
     */
    @Unique private float   immersivehorses$currentSpeed        = 0f;
    /**
     * Starts at the walk multiplier, the same value dismount restores, so every ride eases in from
     * walking.
     */
    @Unique private float   immersivehorses$smoothedGaitMult    = Gait.WALK.getSpeedMultiplier();
    /**
     * 1.0 is neutral: it adds nothing to acceleration and leaves deceleration unscaled. It is
     * refreshed at the end of each tick.
     */
    @Unique private float   immersivehorses$surfaceFriction     = 1.0f;
    @Unique private float   immersivehorses$targetYRot          = 0f;
    @Unique private int     immersivehorses$animTick            = 0;
    /**
     * Written by applySpeed and read by the rotation hook, so rotation always sees the inputs from
     * the most recent movement call.
     */
    @Unique private float   immersivehorses$lastForwardInput    = 0f;
    @Unique private float   immersivehorses$lastStrafeInput     = 0f;
    /**
     * Set on the first rotation call of a ride and cleared at tick head once method_5642 returns
     * null.
     */
    @Unique private boolean immersivehorses$wasBeingRidden      = false;
    @Unique private float   immersivehorses$noisePhase          = 0f;

    // Smoothed gait multiplier transition — fast but not instant
    private static final float GAIT_TRANSITION_ALPHA = 0.06f;

    @Override
    public HorseData immersivehorses_getData() { return immersivehorses$data; }

    // ── Rotation override ─────────────────────────────────────────────────────
    //
    // We return a lagged targetYRot instead of the player's raw yaw so the
    // horse body visually trails when the rider turns.

    @Inject(method = "getControlledRotation", at = @At("HEAD"), cancellable = true)
    private void immersivehorses$overrideRotation(class_1309 rider, CallbackInfoReturnable<class_241> cir) {
        // Non-player riders return without a value, so the vanilla rotation is kept.
        if (!(rider instanceof class_1657 player)) return;

        class_1496 self = (class_1496)(Object)this;
        ServerConfig cfg = ServerConfig.get();

        // The first ridden call seeds the target from the current yaw, so a stale target from a
        // previous ride cannot swing the horse.
        if (!immersivehorses$wasBeingRidden) {
            immersivehorses$targetYRot  = self.method_36454();
            immersivehorses$wasBeingRidden = true;
        }

        float forward = immersivehorses$lastForwardInput;
        float strafe  = immersivehorses$lastStrafeInput;
        boolean isMoving  = self.field_42108.method_48571() || forward != 0f;
        // A 0.01 dead zone keeps tiny strafe values from turning the horse.
        boolean isTurning = Math.abs(strafe) > 0.01f;

        // ── Anim tick accumulates only while moving ───────────────────────────
        if (isMoving) immersivehorses$animTick++;
        else          immersivehorses$animTick = 0;

        // ── Turn targetYRot toward strafe direction ───────────────────────────
        if (isTurning && isMoving) {
            // Example: strafe 1.0 with a turn rate of 5 moves the target by -5 degrees per call.
            float delta = -strafe * cfg.getTurnRateDegPerUnit();
            immersivehorses$targetYRot = class_3532.method_15393(immersivehorses$targetYRot + delta);
        }

        // ── Interpolate actual yaw toward target ──────────────────────────────
        //
        // We interpolate between our current yaw and targetYRot so the horse
        // independently drifts to follow.
        float currentYaw = self.method_36454();
        float newYaw;

        if (isMoving) {
            // Determine which lerp factor to use based on effective gait.
            boolean isRun = self.method_37908().method_8608()
                    ? HorseRidingData.isSprinting()
                    : immersivehorses$data.getGait() == Gait.RUN;

            // The difference is wrapped so the lerp takes the short way round the circle.
            float diff      = class_3532.method_15393(immersivehorses$targetYRot - currentYaw);
            float baseFactor = isRun ? cfg.getRunTurnLerpFactor() : cfg.getWalkTurnLerpFactor();
            // At higher speed, turning is harder (inertia) — scale down effective factor.
            float speedPenalty = 1f - (immersivehorses$currentSpeed * cfg.getSpeedTurnPenalty());
            // The penalty is floored at 0.1 so the horse can always turn. Example: speed 1.0 and
            // penalty 0.5 give 0.5 x base; a penalty of 0.95 would give 0.05, raised to 0.1.
            float factor    = baseFactor * Math.max(speedPenalty, 0.1f);

            // Each call closes a fraction of the gap. Example: a 30 degree difference with factor
            // 0.2 turns the horse 6 degrees.
            newYaw = currentYaw + diff * factor;
        } else {
            // Not moving — snap to target so the horse doesn't drift while standing.
            immersivehorses$targetYRot = currentYaw;
            // Standing still resets the target, so the next turn starts from where the horse
            // faces.
            newYaw = currentYaw;
        }

        // ── Client: write speed + animTick for the renderer ───────────────────
        if (self.method_37908().method_8608()) {
            Gait gait = immersivehorses$resolveClientGait(self);

            // Scale down the reported speed for non-run gaits.
            float scale = (gait == Gait.RUN)  ? 1.00f :
                          (gait == Gait.TROT)  ? 0.65f :
                                                 ClientConfig.get().getWalkHeadBobScale();

            // Only the reported value is scaled: trot 0.65, walk uses the client config. The speed
            // model itself is unchanged.
            HorseRidingData.setCurrentSpeed(immersivehorses$currentSpeed * scale);
            HorseRidingData.setAnimTick(immersivehorses$animTick);
        }

        // ── Pitch follows the rider at half strength ─────────────────────────
        cir.setReturnValue(new class_241(player.method_36455() * 0.5f, newYaw));
    }

    // ── Speed ─────────────────────────────────────────────────────────────────

    @ModifyReturnValue(method = "getControlledMovementInput", at = @At("RETURN"))
    private class_243 immersivehorses$applySpeed(
            class_243 original, class_1657 player, class_243 moveVec) {

        ServerConfig cfg   = ServerConfig.get();
        float forward      = player.field_6250;
        float strafe       = player.field_6212;

        // Store inputs so getControlledRotation can read them.
        immersivehorses$lastForwardInput = forward;
        immersivehorses$lastStrafeInput  = strafe;

        boolean isClient = ((class_1496)(Object)this).method_37908().method_8608();

        // ── Current-speed model ───────────────────────────────────────────────
        if (forward > 0) {
            // Friction adds to acceleration at 20% weight. Example: accel 0.05 and friction 1.5
            // give 0.05 x 1.1 = 0.055 per call. The result is capped at 1.
            float accelAlpha = cfg.getAcceleration();
            immersivehorses$currentSpeed = Math.min(
                    immersivehorses$currentSpeed + accelAlpha * (1f + (immersivehorses$surfaceFriction - 1f) * 0.2f),
                    1f);
        } else {
            float effectiveDecel = cfg.getDeceleration() * immersivehorses$surfaceFriction;
            // Clamping keeps the horse slowing even at zero friction (0.002) and stops it from
            // halting in one call. Example: decel 0.05 x friction 10 = 0.5, clamped to 0.4.
            effectiveDecel       = Math.max(0.002f, Math.min(effectiveDecel, 0.4f));
            immersivehorses$currentSpeed = Math.max(
                    immersivehorses$currentSpeed - effectiveDecel, 0f);
        }

        // ── Smoothed gait multiplier ──────────────────────────────────────────
        Gait gait = isClient
                ? immersivehorses$resolveClientGait((class_1496)(Object)this)
                : immersivehorses$data.getGait();

        // Each call closes 6% of the gap to the target. After about 11 calls roughly half the gap
        // remains (0.94^11 ≈ 0.51).
        float gaitTarget = gait.effectiveSpeedMultiplier();
        immersivehorses$smoothedGaitMult +=
                (gaitTarget - immersivehorses$smoothedGaitMult) * GAIT_TRANSITION_ALPHA;

        // ── Stride noise ──────────────────────────────────────────────────────
        float noise    = 0f;
        float noiseAmp = cfg.getStrideNoiseAmplitude();
        // Noise applies only while pushing forward above 0.05 speed. Otherwise the phase resets,
        // so each ride's wobble starts from zero.
        if (forward > 0 && immersivehorses$currentSpeed > 0.05f && noiseAmp > 0f) {
            immersivehorses$noisePhase += 0.07f;
            // The frequency ratios 1, 1.618 and 2.732 keep the combined wave from repeating
            // quickly.
            float n1   = (float) Math.sin(immersivehorses$noisePhase * 1f);
            float n2   = (float) Math.sin(immersivehorses$noisePhase * 1.618f) * 0.5f;
            float n3   = (float) Math.sin(immersivehorses$noisePhase * 2.732f) * 0.25f;
            // The amplitudes add up to 1.75, so dividing by 1.75 keeps noise within ±noiseAmp ×
            // currentSpeed.
            noise      = ((n1 + n2 + n3) / 1.75f) * noiseAmp * immersivehorses$currentSpeed;
        } else {
            immersivehorses$noisePhase = 0f;
        }

        // ── Backward ──────────────────────────────────────────────────────────
        float fwdMovement = forward < 0 ? forward * 0.25f : immersivehorses$currentSpeed * immersivehorses$smoothedGaitMult + noise;

        // The sideways component is always zero: strafe only steers. Backward input uses a quarter
        // of the raw value and bypasses the speed model.
        return new class_243(0, original.field_1351, fwdMovement);
    }

    // ── Tick: dismount cleanup ────────────────────────────────────────────────

    @Inject(method = "tick", at = @At("HEAD"))
    private void immersivehorses$onDismount(CallbackInfo ci) {
        if (immersivehorses$wasBeingRidden && ((class_1496)(Object)this).method_5642() == null) {
            immersivehorses$wasBeingRidden      = false;
            immersivehorses$animTick            = 0;
            immersivehorses$currentSpeed        = 0f;
            immersivehorses$smoothedGaitMult    = Gait.WALK.getSpeedMultiplier();
            immersivehorses$noisePhase          = 0f;
            // Gait goes back to walk along with smoothedGaitMult, so both agree when the next ride
            // starts.
            immersivehorses$data.setGait(Gait.WALK);
        }
    }

    // ── Tick: surface friction (both sides: the rider's client moves the horse) ──

    @Inject(method = "tick", at = @At("TAIL"))
    private void immersivehorses$onTickTail(CallbackInfo ci) {
        class_1496 self = (class_1496)(Object)this;
        // Sampled after the tick, so the next movement input call uses this tick's surface.
        immersivehorses$surfaceFriction = SurfaceFriction.forHorse(self);
        HorseTickHandler.INSTANCE.onTick(self, immersivehorses$data);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    /** Resolve effective gait client-side from the local riding data. */
    @Unique
    private Gait immersivehorses$resolveClientGait(class_1496 self) {
        // On the server this returns the stored gait, so callers need no side check.
        if (!self.method_37908().method_8608()) return immersivehorses$data.getGait();
        Gait synced = HorseRidingData.currentGait;
        if (synced == Gait.TROT) return Gait.TROT;
        // Trot comes from the synced gait; run versus walk comes from the local sprint flag.
        return HorseRidingData.isSprinting() ? Gait.RUN : Gait.WALK;
    }
}
