/* Stand-in for the game's own player: where it looks, and whether it scopes with a spyglass. */
package net.minecraft.client.player;

public class LocalPlayer {
	public double yaw;
	public double pitch;
	public boolean scoping;

	/** Turns by mouse movement, 0.15 degrees a count; the pitch stays within straight up and down. */
	public void turn(double dx, double dy) {
		yaw += dx * 0.15;
		pitch = Math.max(-90.0, Math.min(90.0, pitch + dy * 0.15));
	}

	public boolean isScoping() {
		return scoping;
	}
}
