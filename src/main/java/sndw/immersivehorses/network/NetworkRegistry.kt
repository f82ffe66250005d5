package sndw.immersivehorses.network

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1496
import sndw.immersivehorses.data.IHorseData
import sndw.immersivehorses.gait.Gait

object NetworkRegistry {

    /**
     * Registers all **server-side** packet handlers (receive + send).
     */
    fun registerServerHandlers() {
        // ── Server: send config snapshot on player join ──────────────────────
        ServerPlayConnectionEvents.JOIN.register { handler, _, _ ->
            ServerPlayNetworking.send(handler.field_14140, ServerConfigSyncPayload.fromCurrent())
        }

        // ── Server: receive rider sprint input ───────────────────────────────
        //    Sprinting → Run  (unless exhausted and trotting)
        //    Not sprinting → Walk
        ServerPlayNetworking.registerGlobalReceiver(SprintPayload.ID) { payload, context ->
            val player = context.player()
            player.field_13995.execute {
                // Players not riding a class_1496, or whose mount lacks IHorseData, are ignored.
                val ridden = player.method_5854() as? class_1496 ?: return@execute
                val data = (ridden as? IHorseData)?.immersivehorses_getData() ?: return@execute

                // Sprinting while in TROT keeps TROT; since only exhaustion sets TROT, the rider
                // must release sprint (back to WALK) before running again.
                if (!payload.sprinting) {
                    // Sprint released → walk
                    data.gait = Gait.WALK
                } else if (data.gait != Gait.TROT) {
                    // Only set Run if horse has stamina
                    if (data.stamina > 0f) {
                        // With stamina at 0 the gait is left unchanged.
                        data.gait = Gait.RUN
                    }
                }
            }
        }
    }
}
