/* Stand-in for the game's renderer front: records the rectangles and text that a frame draws. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
	public final List<String> drawn = new ArrayList<>();
	private final int width;
	private final int height;

	public GuiGraphicsExtractor(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int guiWidth() {
		return width;
	}

	public int guiHeight() {
		return height;
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		drawn.add(String.format("rect %d,%d to %d,%d colour #%08x", x1, y1, x2, y2, color));
	}

	/**
	 * Font and colour go unused here, unlike the game, which draws with both.
	 */
	public void centeredText(Font font, Component text, int x, int y, int color) {
		drawn.add(String.format("text \"%s\" centred at %d,%d", text.getString(), x, y));
	}
}
