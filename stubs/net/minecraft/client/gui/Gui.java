/* Stand-in for the game's HUD: each frame it draws the HUD elements that mods register. */
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

public class Gui {
	public void render(GuiGraphicsExtractor graphics) {
		for (HudElement element : HudElementRegistry.ELEMENTS) {
			element.render(graphics);
		}
	}
}
