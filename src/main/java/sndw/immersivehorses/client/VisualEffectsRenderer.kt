/*
 * Each frame, while the client player's method_5854() result is a class_1496, one HUD callback
 * reads the gait and animTick from HorseRidingData and two switches from ClientConfig. It draws an
 * eased amber tint over the screen that builds only at trot and spawns block dust particles at
 * most once per game tick. The private fields keep tint and dust timing between frames.
 * ClientConfig.init must run before the first frame, because getInstance reads a lateinit field.
 */
package sndw.immersivehorses.client

import kotlin.math.cos
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.class_1496
import net.minecraft.class_2388
import net.minecraft.class_2398
import net.minecraft.class_310
import net.minecraft.class_332
import sndw.immersivehorses.config.ClientConfig
import sndw.immersivehorses.data.HorseRidingData
import sndw.immersivehorses.gait.Gait

@Environment(EnvType.CLIENT)
object VisualEffectsRenderer {

    /**
     * Eased tint strength kept between frames; it is reset to 0 when there is no player or no
     * class_1496, so a new ride starts with no tint.
     */
    private var smoothBreath = 0f
    /**
     * Counts new ticks since the last dust burst; trot and run share it, so the count carries over
     * when the gait changes.
     */
    private var dustCooldown = 0
    /**
     * Last animTick seen by spawnDust, so bursts are paced by ticks rather than by frames.
     */
    private var dustTick = 0

    fun register() {
        HudRenderCallback.EVENT.register { drawContext, tickCounter ->
            val client = class_310.method_1551()
            val player = client.field_1724 ?: run { smoothBreath = 0f; return@register }
            if (player.method_5854() !is class_1496) { smoothBreath = 0f; return@register }
            val cfg = ClientConfig.getInstance()
            val gait = HorseRidingData.currentGait
            val speed = HorseRidingData.currentSpeed.coerceIn(0f, 1f)
            val w = client.method_22683().method_4486()
            val h = client.method_22683().method_4502()

            // 1 — Exhaustion breathing overlay (trot only)
            if (cfg.breatheEnabled) renderExhaustionOverlay(drawContext, w, h, gait)

            // 2 — Dust particles from the block below the horse
            if (cfg.dustEnabled) spawnDust(client, gait, speed)
        }
    }

    private fun renderExhaustionOverlay(ctx: class_332, w: Int, h: Int, gait: Gait) {
        val t = HorseRidingData.animTick
        // Exhaustion only builds during trot and fades out slowly otherwise
        val target = if (gait == Gait.TROT)
            (1f - cos(t * 0.06f)) * 0.5f * 0.08f   // max alpha ~0.08 — just a tint shift
        else 0f
        val spd = if (gait == Gait.TROT) 0.06f else 0.03f
        // Each frame closes 6% of the gap at trot and 3% otherwise, so after trot ends the tint
        // shrinks by a factor of 0.97 per frame.
        smoothBreath += (target - smoothBreath) * spd
        // At the 0.08 peak this gives (0.08 * 255).toInt() = 20; smoothBreath below about 0.0078
        // gives a < 2, and nothing is drawn.
        val a = (smoothBreath.coerceIn(0f, 1f) * 255).toInt()
        if (a < 2) return
        // Dark warm amber full-screen tint
        ctx.method_25294(0, 0, w, h, (a shl 24) or 0x3D1A00)
    }

    private fun spawnDust(client: class_310, gait: Gait, speed: Float) {
        if (gait == Gait.WALK) return
        val world = client.field_1687 ?: return
        val horse = (client.field_1724?.method_5854() as? class_1496) ?: return
        if (!horse.method_24828()) return

        // Any gait other than RUN or TROT returns here, before dustTick is updated.
        val rate = when (gait) { Gait.RUN -> 2; Gait.TROT -> 5; else -> return }
        // Count ticks, not frames: at most once per tick (none while paused)
        if (HorseRidingData.animTick == dustTick) return
        dustTick = HorseRidingData.animTick
        // With rate 5 the counter must already be 5 to pass, so a burst fires on every 6th new
        // tick at trot and on every 3rd at run, where rate is 2.
        if (dustCooldown++ < rate) return
        dustCooldown = 0

        // This block state, read one below method_24515(), is passed into every particle of the
        // burst.
        val block = world.method_8320(horse.method_24515().method_10074())
        if (block.method_26215()) return
        val rng = horse.method_59922()
        val n = if (gait == Gait.RUN) 3 else 1
        repeat(n) {
            // Each particle starts within ±0.3 of the horse horizontally and 0.05 above
            // method_23318(), with ±0.15 random drift added to field_1352 and field_1350 of
            // method_18798() and an upward speed from 0 to 0.2.
            world.method_8406(
                class_2388(class_2398.field_11217, block),
                horse.method_23317() + (rng.method_43058() - 0.5) * 0.6,
                horse.method_23318() + 0.05,
                horse.method_23321() + (rng.method_43058() - 0.5) * 0.6,
                (rng.method_43058() - 0.5) * 0.3 + horse.method_18798().field_1352,
                rng.method_43058() * 0.2,
                (rng.method_43058() - 0.5) * 0.3 + horse.method_18798().field_1350
            )
        }
    }
}
