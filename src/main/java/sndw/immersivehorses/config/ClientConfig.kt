/*
 * Holds the client settings that AutoConfig saves with Gson under the name
 * "immersivehorses-client", split into camera, hud and visuals categories for its generated
 * screen. init registers the class and caches the holder's config object in instance. get and
 * getInstance return that cached object and throw UninitializedPropertyAccessException if init has
 * not run. createScreen builds the settings screen on top of a given parent.
 */
package sndw.immersivehorses.config

import me.shedaniel.autoconfig.AutoConfig
import me.shedaniel.autoconfig.ConfigData
import me.shedaniel.autoconfig.annotation.Config
import me.shedaniel.autoconfig.annotation.ConfigEntry
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer
import net.minecraft.class_437

@Config(name = "immersivehorses-client")
class ClientConfig : ConfigData {

    @ConfigEntry.Category("camera")
    @ConfigEntry.Gui.Tooltip
    var headBobIntensity: Float = 0.14f

    @ConfigEntry.Category("camera")
    @ConfigEntry.Gui.Tooltip
    var headBobFrequency: Float = 0.5f

    @ConfigEntry.Category("camera")
    @ConfigEntry.Gui.Tooltip
    var walkHeadBobScale: Float = 0.30f

    @ConfigEntry.Category("camera")
    @ConfigEntry.Gui.Tooltip
    var maxTurnRollDeg: Float = 4.0f

    @ConfigEntry.Category("camera")
    @ConfigEntry.Gui.Tooltip
    var cameraLeanPitchDeg: Float = 6f

    @ConfigEntry.Category("camera")
    @ConfigEntry.Gui.Tooltip
    var cameraLeanForward: Float = 0.12f

    @ConfigEntry.Category("camera")
    @ConfigEntry.Gui.Tooltip
    var cameraYawPullEnabled: Boolean = true

    @ConfigEntry.Category("camera")
    @ConfigEntry.Gui.Tooltip
    var cameraYawMaxPullFraction: Float = 0.30f

    // HUD
    @ConfigEntry.Category("hud")
    @ConfigEntry.Gui.Tooltip
    var showStamina: Boolean = true

    // Visuals
    @ConfigEntry.Category("visuals")
    @ConfigEntry.Gui.Tooltip
    var breatheEnabled: Boolean = true

    /**
     * VisualEffectsRenderer reads this and breatheEnabled from the cached instance on every HUD
     * frame, so a change to that object shows on the next frame.
     */
    @ConfigEntry.Category("visuals")
    @ConfigEntry.Gui.Tooltip
    var dustEnabled: Boolean = true

    @ConfigEntry.Category("visuals")
    @ConfigEntry.Gui.Tooltip
    var fovBoostRun: Float = 1.15f

    @ConfigEntry.Category("visuals")
    @ConfigEntry.Gui.Tooltip
    var fovBoostTrot: Float = 1.05f

    @ConfigEntry.Category("visuals")
    @ConfigEntry.Gui.Tooltip
    var transparencyStartPitch: Float = 30.0f

    @ConfigEntry.Category("visuals")
    @ConfigEntry.Gui.Tooltip
    var transparencyFullPitch: Float = 55.0f

    @ConfigEntry.Category("visuals")
    @ConfigEntry.Gui.Tooltip
    var transparencyMaxAlpha: Float = 0.25f

    @ConfigEntry.Category("visuals")
    @ConfigEntry.Gui.Tooltip
    var isHorseTransparencyEnabled: Boolean = true

    companion object {
        /**
         * Sets the getter's JVM name to instance, because its default name, getInstance, would
         * clash with the explicit getInstance() below on the companion.
         */
        @get:JvmName("instance")
        lateinit var instance: ClientConfig

        /**
         * get and getInstance are exposed as statics on ClientConfig for Java callers, and both
         * return the same cached object.
         */
        @JvmStatic
        fun get(): ClientConfig = getInstance()

        @JvmStatic
        fun getInstance(): ClientConfig {
            return instance
        }

        fun init() {
            // Registration with the Gson serializer has to happen before getConfigHolder is asked
            // for this class.
            AutoConfig.register(ClientConfig::class.java) { holder, clazz ->
                GsonConfigSerializer(holder, clazz)
            }
            instance = AutoConfig.getConfigHolder(ClientConfig::class.java).config
        }

        fun createScreen(parent: class_437?): class_437 {
            // Calling get() on the supplier builds a new screen on each call; parent may be null
            // and is handed to AutoConfig unchanged.
            return AutoConfig.getConfigScreen(ClientConfig::class.java, parent).get()
        }
    }
}
