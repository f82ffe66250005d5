// Stand-in for Minecraft's Blocks: the blocks the mod names, and air, stone and leaves for the stand-in game.
package net.minecraft;

/**
 * These blocks are plain named objects with one state each and are never registered, unlike the
 * game's Blocks.
 */
public final class class_2246 {
    public static final class_2248 AIR = new class_2248("air");
    public static final class_2248 STONE = new class_2248("stone");
    public static final class_2248 OAK_LEAVES = new class_2397("oak_leaves");
    public static final class_2248 field_10295 = new class_2248("ice");
    public static final class_2248 field_10225 = new class_2248("packed_ice");
    public static final class_2248 field_10384 = new class_2248("blue_ice");
    public static final class_2248 field_10110 = new class_2248("frosted_ice");
    public static final class_2248 field_10102 = new class_2248("sand");
    public static final class_2248 field_10534 = new class_2248("red_sand");
    public static final class_2248 field_10255 = new class_2248("gravel");
    public static final class_2248 field_10114 = new class_2248("soul_sand");
    public static final class_2248 field_22090 = new class_2248("soul_soil");
    public static final class_2248 field_37576 = new class_2248("mud");
    public static final class_2248 field_37547 = new class_2248("muddy_mangrove_roots");
    public static final class_2248 field_10491 = new class_2248("snow_block");
    public static final class_2248 field_27879 = new class_2248("powder_snow");
    public static final class_2248 field_10477 = new class_2248("snow");
}
