/* Stand-in for the game's font: text is recorded, not measured. */
package net.minecraft.client.gui;

public class Font {
}
