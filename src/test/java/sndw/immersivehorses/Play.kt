package sndw.immersivehorses

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import net.minecraft.Game
import sndw.immersivehorses.data.HorseData
import sndw.immersivehorses.data.IHorseData

/**
 * The stand-in game as a player starts it (the loader agent applied the mixins; the first game of a test JVM calls
 * the mods' entrypoints), in a fresh game directory, optionally with a server config file written beforehand.
 */
class Play(serverConfig: String? = null) {
    private val printed = ByteArrayOutputStream()
    val game: Game

    init {
        // The game directory and server file are set only by the first Play of the JVM. A later
        // Play ignores its serverConfig.
        if (!started) {
            started = true
            System.setProperty("fabric.gameDir", dir.toString())
            // Written before the Game is built, so the entrypoints read it at start.
            if (serverConfig != null) Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("immersivehorses-server.json"), serverConfig)
        }
        game = Game(PrintStream(printed, true))
    }

    /** Plays the commands and returns what they printed. */
    fun run(vararg lines: String): String {
        // Cleared so each run returns only its own output.
        printed.reset()
        game.run(*lines)
        return printed.toString()
    }

    val data: HorseData get() = (game.serverHorse as IHorseData).immersivehorses_getData()

    companion object {
        private var started = false
        // One temporary directory serves every test in the JVM, so config files carry over between
        // tests.
        val dir: Path = Files.createTempDirectory("game")

        fun configFile(name: String): Path = dir.resolve("config/$name.json")
    }
}
