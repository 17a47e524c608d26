/*
 * Stand-in for the loader's API library's HUD element registry. Elements are kept in a list and
 * never hashed or compared: a mod may register a proxy that answers every call with null.
 */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	public static final List<HudElement> ELEMENTS = new ArrayList<>();

	private HudElementRegistry() {
	}

	public static void addLast(Identifier id, HudElement element) {
		ELEMENTS.add(element);
	}
}
