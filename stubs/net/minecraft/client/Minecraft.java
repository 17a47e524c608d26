/*
 * Stand-in for the game client: the window, the player and level while in a world, the open
 * screen, and a real-time loop of 20 client ticks a second with frames between them.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.concurrent.locks.LockSupport;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;

public class Minecraft {
	private static final long TICK_NANOS = 50_000_000L;
	private static Minecraft instance;

	public final MouseHandler mouseHandler = new MouseHandler(this);
	public final GameRenderer gameRenderer = new GameRenderer();
	public final Gui gui = new Gui();
	public final Font font = new Font();
	private final Window window = new Window();
	public LocalPlayer player;
	public ClientLevel level;
	public Screen screen;
	/** What the last frame was drawn with, and what it drew. */
	public float fov;
	public GuiGraphicsExtractor lastFrame;

	public Minecraft() {
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	/** Opens a screen, releasing the mouse, or with null goes back to the game and grabs it. */
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen == null) {
			mouseHandler.grabMouse();
		} else {
			mouseHandler.releaseMouse();
			screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}

	/** Runs in real time: a client tick every 50 ms and frames between them. */
	public void run(long millis) {
		long now = System.nanoTime();
		long end = now + millis * 1_000_000L;
		long nextTick = now + TICK_NANOS;
		while ((now = System.nanoTime()) < end) {
			if (now >= nextTick) {
				tick();
				nextTick += TICK_NANOS;
			}
			frame();
			LockSupport.parkNanos(5_000_000L);
		}
	}

	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
	}

	public void frame() {
		mouseHandler.turnPlayer();
		fov = gameRenderer.getFov();
		lastFrame = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
		gui.render(lastFrame);
		if (screen != null) {
			screen.extractRenderState(lastFrame, 0, 0, 0.0F);
		}
	}
}
