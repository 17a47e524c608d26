/* Stand-in for the game's renderer: the field of view that a frame is drawn with. */
package net.minecraft.client.renderer;

public class GameRenderer {
	/** The options' field of view, in degrees. */
	public float getFov() {
		return 70.0F;
	}
}
