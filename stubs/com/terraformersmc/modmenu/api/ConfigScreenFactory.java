/* Stand-in for the mod list's config screen factory: makes a screen that returns to the parent. */
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

public interface ConfigScreenFactory<S extends Screen> {
	S create(Screen parent);
}
