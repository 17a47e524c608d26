/* Stand-in for the loader's API library's HUD element: drawn by the game's Gui each frame. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface HudElement {
	void render(GuiGraphicsExtractor graphics);
}
