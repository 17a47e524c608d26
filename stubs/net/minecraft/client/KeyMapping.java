/* Stand-in for the game's key mapping: down while its key is held. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	/** The game's key list: the mappings that key presses reach. */
	public static final List<KeyMapping> ALL = new ArrayList<>();

	public final int key;
	public final Category category;
	private boolean down;

	public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
		this.key = key;
		this.category = category;
	}

	/** Presses or releases a key for every listed mapping on it. */
	public static void set(int key, boolean down) {
		for (KeyMapping mapping : ALL) {
			if (mapping.key == key) {
				mapping.down = down;
			}
		}
	}

	public boolean isDown() {
		return down;
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
