/* Stand-in for the loader's API library's key mapping helper: adds a mapping to the game's key list. */
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
	private KeyMappingHelper() {
	}

	public static KeyMapping registerKeyMapping(KeyMapping key) {
		KeyMapping.ALL.add(key);
		return key;
	}
}
