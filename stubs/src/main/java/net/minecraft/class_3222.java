// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;

    public class_3222(MinecraftServer server) {
        super(server.world);
        this.field_13995 = server;
    }
}
