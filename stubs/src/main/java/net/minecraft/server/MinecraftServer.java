// Stand-in for Minecraft's integrated server: its world, and the tasks handed to it, run on its tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.class_1937;

public class MinecraftServer implements Executor {
    public final class_1937 world = new class_1937(false);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        world.tick();
    }
}
