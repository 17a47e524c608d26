/* Stand-in for the mod list's entrypoint type: a mod gives its config screen factory. */
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
