/*
 * Lets Mod Menu open ModConfigScreen, passing Mod Menu's current screen as the parent to return
 * to.
 */
package dev.dorrario.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return ModConfigScreen::new;
	}
}
