// Stand-in for Minecraft's TextRenderer: 6 pixels a character, formatting codes take none.
package net.minecraft;

public class class_327 {
    /**
     * Minecraft measures each glyph; this stub counts 6 for every character.
     */
    public int method_1727(String text) { return text.replaceAll("§.", "").length() * 6; }
}
