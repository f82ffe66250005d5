/*
 * Performs the mod's common startup. It loads the server config, then registers one
 * client-to-server and two server-to-client payload types with their codecs. It installs the
 * server packet handlers last, so each payload ID is known before any handler for it.
 */
package sndw.immersivehorses

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.loader.api.FabricLoader
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import sndw.immersivehorses.config.ServerConfig
import sndw.immersivehorses.network.HorseDataSyncPayload
import sndw.immersivehorses.network.NetworkRegistry
import sndw.immersivehorses.network.ServerConfigSyncPayload
import sndw.immersivehorses.network.SprintPayload

object ImmersiveHorsesMod : ModInitializer {

    const val MOD_ID = "immersivehorses"

    @JvmField
    val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

    override fun onInitialize() {
        LOGGER.info("[ImmersiveHorses] Starting up v1.0")

        // A detected Horseman mod only produces a warning, and startup continues either way.
        if (FabricLoader.getInstance().isModLoaded("horseman")) {
            LOGGER.warn("[ImmersiveHorses] Horseman is loaded — these mods conflict. Remove one.")
        }

        // Load server config
        ServerConfig.init()

        // Register payload types
        PayloadTypeRegistry.playC2S().register(SprintPayload.ID, SprintPayload.CODEC)
        // Server-to-client types are registered here in the common entrypoint so both sides share
        // their codecs.
        PayloadTypeRegistry.playS2C().register(HorseDataSyncPayload.ID, HorseDataSyncPayload.CODEC)
        PayloadTypeRegistry.playS2C().register(ServerConfigSyncPayload.ID, ServerConfigSyncPayload.CODEC)

        // Register server-side packet handlers
        NetworkRegistry.registerServerHandlers()

        LOGGER.info("[ImmersiveHorses] Ready.")
    }
}
