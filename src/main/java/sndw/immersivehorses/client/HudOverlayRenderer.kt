/*
 * Draws a stamina bar and gait label on each HUD frame while the local player rides a horse. It
 * reads stamina and gait from HorseRidingData and the stamina ceiling from ServerConfig. The bar
 * is centred near the bottom of the screen, and its fill width and colour follow the stamina
 * fraction. A label above it names the trot or run gait.
 */
package sndw.immersivehorses.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.class_1496
import net.minecraft.class_310
import net.minecraft.class_327
import net.minecraft.class_332
import net.minecraft.class_746
import net.minecraft.class_9779
import sndw.immersivehorses.config.ClientConfig
import sndw.immersivehorses.config.ServerConfig
import sndw.immersivehorses.data.HorseRidingData
import sndw.immersivehorses.gait.Gait

/**
 * Client-only HUD overlay that shows the rider a stamina bar
 * and current gait label.
 */
@Environment(EnvType.CLIENT)
object HudOverlayRenderer {

    fun register() {
        HudRenderCallback.EVENT.register(HudRenderCallback { ctx: class_332, deltaTracker: class_9779 ->
            val cfg = ClientConfig.getInstance()
            // The config flag is read every frame, so toggling it takes effect without registering
            // again.
            if (!cfg.showStamina) return@HudRenderCallback

            val client: class_310 = class_310.method_1551()
            val player: class_746 = client.field_1724 ?: return@HudRenderCallback

            // Only show HUD when actually on a horse
            if (player.method_5854() !is class_1496) return@HudRenderCallback

            val stamina = HorseRidingData.stamina
            val max = ServerConfig.getInstance().staminaMax
            val gait = HorseRidingData.currentGait

            // This is the fraction of full stamina, clamped so the fill never overruns or goes
            // negative; for example, stamina 30 of 100 gives 0.3, an amber fill 24 pixels wide.
            val pct = (stamina / max).coerceIn(0f, 1f)

            val tr: class_327 = client.field_1772
            val sw = client.method_22683().method_4486()
            val sh = client.method_22683().method_4502()

            // Position: bottom-center, just above the hotbar
            val barW = 80
            val barH = 4
            val barX = (sw - barW) / 2
            val barY = sh - 38

            // Border
            ctx.method_25294(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0x99000000.toInt())
            // Fill — green → amber → red
            val fillColor = when {
                // Trot is tested first, so it picks the colour whatever the stamina level.
                gait == Gait.TROT -> 0xFF995500.toInt()   // exhausted
                pct > 0.6f        -> 0xFF448844.toInt()   // green
                pct > 0.25f       -> 0xFF886600.toInt()   // amber
                else              -> 0xFF882222.toInt()    // red
            }
            ctx.method_25294(barX, barY, barX + (barW * pct).toInt(), barY + barH, fillColor)

            // Gait indicator label — "exhausted" when trotting, "gallop" when running, else blank
            val label = when (gait) {
                // The § codes are Minecraft text formatting, where §6 is gold, §c is red and §r
                // resets.
                Gait.TROT -> "§6exhausted§r"
                Gait.RUN  -> "§cgallop§r"
                else      -> ""
            }
            if (label.isNotEmpty()) {
                val lx = (sw - tr.method_1727(label)) / 2
                ctx.method_25303(tr, label, lx, barY - 10, 0xFFFFFF)
            }
        })
    }
}
