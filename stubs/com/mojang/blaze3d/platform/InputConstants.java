/* Stand-in for the game's input constants: key codes are the keyboard's, letters as upper-case ASCII. */
package com.mojang.blaze3d.platform;

public final class InputConstants {
	public static final int KEY_C = 'C';

	private InputConstants() {
	}

	public enum Type {
		KEYSYM
	}
}
