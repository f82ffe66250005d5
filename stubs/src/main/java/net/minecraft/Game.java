// Stand-in for the Minecraft game itself, singleplayer for one player: an integrated server world and a client world
// in one JVM, each with a horse. It loads the mods (every "main", then every "client" entrypoint) and plays the
// player's commands read from standard input, one a line (see README).
package net.minecraft;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;
import org.joml.Vector3f;

public final class Game {
    private static final List<String> KEYS = List.of("forward", "back", "left", "right", "sprint", "jump");
    private static boolean loaded;
    private final PrintStream out;
    public final class_310 client = new class_310();
    public final MinecraftServer server = new MinecraftServer();
    public final class_1937 clientWorld = new class_1937(true);
    public final class_1498 serverHorse = new class_1498(server.world), clientHorse = new class_1498(clientWorld);
    public class_3222 serverPlayer;
    public class_746 clientPlayer;
    public class_1690 serverBoat, clientBoat;
    private final Set<String> pressed = new HashSet<>();
    private final class_4184 camera = new class_4184();
    private final class_757 gameRenderer = new class_757();
    private final class_922<class_1498, class_549<class_1498>> horseRenderer;
    public ClothConfigScreen screen;

    public Game(PrintStream out) {
        this.out = out;
        if (!loaded) {
            loaded = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        server.world.entities.add(serverHorse);
        clientWorld.entities.add(clientHorse);
        class_549<class_1498> model = new class_549<>();
        horseRenderer = new class_922<>(model) {
            @Override
            public class_2960 method_3931(class_1498 horse) {
                return class_2960.method_60655("minecraft", "textures/entity/horse/horse_white.png");
            }
        };
        horseRenderer.features.add(new class_5167(model));
    }

    public static void main(String[] args) throws IOException {
        Game game = new Game(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) game.run(line);
    }

    /** Plays each command line; a bad one prints an error and the game goes on. */
    public void run(String... lines) {
        for (String line : lines) {
            try {
                command(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                out.println("error: " + e.getMessage());
            }
        }
    }

    private void command(String[] a) {
        switch (a[0]) {
            case "" -> { }
            case "join" -> join();
            case "mount" -> {
                boolean boat = a.length > 1 && a[1].equals("boat");
                if (boat && serverBoat == null) throw new IllegalStateException("no boat");
                // Both sides are mounted directly and at once, whereas in Minecraft mounting
                // happens on the server and reaches the client through the network.
                players().get(0).startRiding(boat ? serverBoat : serverHorse);
                players().get(1).startRiding(boat ? clientBoat : clientHorse);
            }
            case "press", "release" -> key(arg(a, 1), a[0].equals("press"));
            case "look" -> { float pitch = Float.parseFloat(arg(a, 1)); for (class_1657 p : players()) p.pitch = p.field_6004 = pitch; }
            case "turn" -> { float yaw = Float.parseFloat(arg(a, 1)); for (class_1657 p : players()) p.yaw = yaw; }
            case "perspective" -> client.field_1690.perspective = switch (arg(a, 1)) {
                case "first" -> class_5498.FIRST_PERSON;
                case "third" -> class_5498.THIRD_PERSON_BACK;
                default -> throw new IllegalArgumentException("perspective is first or third");
            };
            case "ground" -> server.world.floor = clientWorld.floor = block(arg(a, 1));
            case "water" -> server.world.waterTop = clientWorld.waterTop = Double.parseDouble(arg(a, 1));
            case "leaves" -> ahead(class_2246.OAK_LEAVES);
            case "wall" -> ahead(class_2246.STONE);
            case "boat" -> {
                serverBoat = boatAt(serverHorse);
                clientBoat = boatAt(clientHorse);
            }
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "frame" -> frame();
            case "dismount" -> { for (class_1657 p : players()) p.stopRiding(); }
            case "disconnect" -> disconnect();
            case "config" -> openConfig(a.length > 1 && a[1].equals("client"));
            case "set" -> {
                AbstractConfigListEntry entry = entry(arg(a, 1));
                entry.set(arg(a, 2));
                out.println(arg(a, 1) + " = " + entry.value);
            }
            case "save" -> save();
            default -> throw new IllegalArgumentException("unknown command: " + a[0]);
        }
    }

    private static String arg(String[] a, int i) {
        if (a.length <= i) throw new IllegalArgumentException(a[0] + ": missing argument");
        return a[i];
    }

    private List<class_1657> players() {
        if (serverPlayer == null) throw new IllegalStateException("not in a world: join first");
        return List.of(serverPlayer, clientPlayer);
    }

    private void join() {
        if (serverPlayer != null) throw new IllegalStateException("already joined");
        serverPlayer = new class_3222(server);
        clientPlayer = new class_746(clientWorld);
        server.world.entities.add(serverPlayer);
        clientWorld.entities.add(clientPlayer);
        client.field_1724 = clientPlayer;
        client.field_1687 = clientWorld;
        for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners) {
            // Each JOIN listener gets null as its packet sender, whereas Fabric API passes a
            // working sender.
            listener.onPlayReady(new class_3244(serverPlayer), null, server);
        }
        out.println("joined");
    }

    private void disconnect() {
        players();
        for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.listeners) {
            // Each DISCONNECT listener gets null as its network handler, whereas Fabric API passes
            // the client's play network handler.
            listener.onPlayDisconnect(null, client);
        }
        for (class_1657 p : players()) {
            p.stopRiding();
            p.world.entities.remove(p);
        }
        serverPlayer = null;
        clientPlayer = null;
        client.field_1724 = null;
        client.field_1687 = null;
        pressed.clear();
        client.field_1690.field_1867.pressed = false;
        out.println("disconnected");
    }

    private void key(String key, boolean down) {
        if (!KEYS.contains(key)) throw new IllegalArgumentException("unknown key: " + key + " (" + String.join(", ", KEYS) + ")");
        List<class_1657> players = players();
        if (down) pressed.add(key); else pressed.remove(key);
        client.field_1690.field_1867.pressed = pressed.contains("sprint");
        // Key state is written straight into both the client and the server player, whereas in
        // Minecraft only the client reads keys and the server player's input arrives in packets.
        for (class_1657 p : players) {
            p.field_6250 = (pressed.contains("forward") ? 1 : 0) - (pressed.contains("back") ? 1 : 0);
            p.field_6212 = (pressed.contains("left") ? 1 : 0) - (pressed.contains("right") ? 1 : 0);
            p.jumping = pressed.contains("jump");
        }
    }

    private static class_2248 block(String name) {
        for (java.lang.reflect.Field field : class_2246.class.getFields()) {
            try {
                class_2248 block = (class_2248) field.get(null);
                if (block.name.equals(name)) return block;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("unknown block: " + name);
    }

    /** A block at the horse's feet, just ahead of where it faces. */
    private void ahead(class_2248 block) {
        double yaw = Math.toRadians(serverHorse.yaw);
        class_2338 pos = new class_2338((int) Math.floor(serverHorse.x - Math.sin(yaw) * 1.5), (int) Math.floor(serverHorse.y),
                (int) Math.floor(serverHorse.z + Math.cos(yaw) * 1.5));
        server.world.blocks.put(pos, block.state);
        clientWorld.blocks.put(pos, block.state);
        out.println(block.name + " at " + pos.x() + "," + pos.y() + "," + pos.z());
    }

    private static class_1690 boatAt(class_1496 horse) {
        class_1690 boat = new class_1690(horse.world);
        boat.x = horse.x;
        boat.y = horse.y;
        boat.z = horse.z;
        horse.world.entities.add(boat);
        return boat;
    }

    public void tick(int n) {
        // Server and client tick in lockstep on one thread, server first, with each side's inbox
        // drained just before it ticks, whereas Minecraft runs the integrated server on its own
        // thread, so there the order between the two sides' ticks is not fixed.
        for (int i = 0; i < n; i++) {
            if (serverPlayer != null) ServerPlayNetworking.deliver(serverPlayer);
            server.tick();
            ClientPlayNetworking.deliver();
            clientWorld.tick();
            for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(client);
        }
        try {
            Object data = serverHorse.getClass().getMethod("immersivehorses_getData").invoke(serverHorse);
            class_238 box = serverHorse.getBoundingBox();
            out.printf("server gait=%s stamina=%.1f input=%.3f yaw=%.1f x=%.2f y=%.2f z=%.2f riding=%s box=%.2f%n",
                    data.getClass().getMethod("getGait").invoke(data), data.getClass().getMethod("getStamina").invoke(data),
                    serverHorse.lastInput.field_1350, serverHorse.yaw, serverHorse.x, serverHorse.y, serverHorse.z,
                    serverHorse.method_5854() == null ? "none" : "boat", box.maxX - box.minX);
            Class<?> riding = Class.forName("sndw.immersivehorses.data.HorseRidingData");
            out.printf("client gait=%s stamina=%.1f speed=%.3f sprinting=%s exhausted=%s%n", riding.getField("currentGait").get(null),
                    riding.getField("stamina").get(null), riding.getField("currentSpeed").get(null),
                    riding.getField("isSprinting").get(null), riding.getField("isExhausted").get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void frame() {
        class_746 player = (class_746) players().get(1);
        camera.update(clientWorld, player, !client.field_1690.perspective.method_31034(), false, 1f);
        Vector3f angles = camera.method_23767().getEulerAnglesYXZ(new Vector3f());
        out.printf("camera offset=%.3f,%.3f,%.3f pitch%+.2f yaw%+.2f roll%+.2f%n", camera.offset.x, camera.offset.y, camera.offset.z,
                Math.toDegrees(angles.x) - player.pitch, class_3532.method_15393((float) -Math.toDegrees(angles.y) - player.yaw),
                Math.toDegrees(angles.z));
        out.printf("fov=%.2f%n", gameRenderer.getFov(camera, 1f, true));
        class_4597 provider = new class_4597();
        horseRenderer.render(clientHorse, clientHorse.yaw, 1f, new class_4587(), provider, 0xF000F0);
        out.println("horse " + String.join(" | ", provider.drawn));
        class_332 context = new class_332();
        for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners) callback.onHudRender(context, new class_9779());
        for (String drawn : context.drawn) out.println("hud " + drawn);
        out.println("particles=" + clientWorld.particles.size());
    }

    private void openConfig(boolean clientConfig) {
        class_437 parent = new class_437(class_2561.method_43471("modmenu.title"));
        try {
            if (clientConfig) {
                Object companion = Class.forName("sndw.immersivehorses.config.ClientConfig").getField("Companion").get(null);
                screen = (ClothConfigScreen) companion.getClass().getMethod("createScreen", class_437.class).invoke(companion, parent);
            } else {
                screen = null;
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    if (screen == null) screen = (ClothConfigScreen) api.getModConfigScreenFactory().create(parent);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (screen == null) throw new IllegalStateException("no config screen");
        out.println(screen.title.getString());
        for (AbstractConfigListEntry entry : screen.entries()) {
            out.printf("%s = %s%s  (%s)%n", entry.label.key, entry.value,
                    entry.min == null ? "" : " [" + entry.min + ".." + entry.max + "]", entry.label.getString());
        }
    }

    private AbstractConfigListEntry entry(String key) {
        if (screen == null) throw new IllegalStateException("no config screen open: config first");
        for (AbstractConfigListEntry entry : screen.entries()) if (entry.label.key.equals(key)) return entry;
        throw new IllegalArgumentException("no entry " + key);
    }

    private void save() {
        if (screen == null) throw new IllegalStateException("no config screen open: config first");
        GsonConfigSerializer.WRITTEN.clear();
        String refused = screen.save();
        out.println(refused != null ? "refused: " + refused : "saved " + GsonConfigSerializer.WRITTEN);
    }
}
