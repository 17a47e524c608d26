/* Stand-in for the game's mouse handler: movement adds up until a frame's turnPlayer uses it. */
package net.minecraft.client;

public class MouseHandler {
	private final Minecraft minecraft;
	private boolean mouseGrabbed = true;
	private double accumulatedDX;
	private double accumulatedDY;

	public MouseHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void onMove(double dx, double dy) {
		accumulatedDX += dx;
		accumulatedDY += dy;
	}

	/** Turns the player by the movement since the last frame, while the mouse is grabbed. */
	public void turnPlayer() {
		if (mouseGrabbed && minecraft.player != null) {
			minecraft.player.turn(accumulatedDX, accumulatedDY);
		}
		accumulatedDX = 0.0;
		accumulatedDY = 0.0;
	}

	public boolean isMouseGrabbed() {
		return mouseGrabbed;
	}

	public void grabMouse() {
		mouseGrabbed = true;
	}

	public void releaseMouse() {
		mouseGrabbed = false;
	}
}
