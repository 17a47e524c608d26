/*
 * Letterbox drawing that the HUD hooks in Compat call with their graphics object. Each accepted
 * call advances ZoomController, then sizes the top and bottom bars from the eased progress, the
 * screen size and the config. It fills the bars through DrawCompat, so the graphics type is never
 * bound at compile time.
 */
package dev.dorrario.zoom;

import dev.dorrario.config.ModConfig;

import net.minecraft.client.Minecraft;

/**
 * Draws letterbox bars whose thickness follows {@link ZoomController#easedProgress()}.
 * Thickness and opacity come from the config.
 */
public final class CinematicOverlay {
	/**
	 * The last graphics object drawn and the time it was drawn, used to drop duplicate calls.
	 */
	private static Object lastGraphics;
	private static long lastDrawNs;

	private CinematicOverlay() {
	}

	public static void draw(Object graphics) {
		if (graphics == null) {
			return;
		}

		// Skip repeated calls for the same graphics object within 2 ms (multiple HUD hooks).
		long now = System.nanoTime();
		if (graphics == lastGraphics && now - lastDrawNs < 2_000_000L) {
			return;
		}
		lastGraphics = graphics;
		lastDrawNs = now;

		ZoomController.advance();
		if (ZoomController.isInactive()) {
			return;
		}

		float p = ZoomController.easedProgress();
		if (p <= 0.001f) {
			return;
		}

		Minecraft client = Minecraft.getInstance();
		int fallbackW = 0;
		int fallbackH = 0;
		try {
			fallbackW = client.getWindow().getGuiScaledWidth();
			fallbackH = client.getWindow().getGuiScaledHeight();
		} catch (Throwable ignored) {
		}
		int w = DrawCompat.width(graphics, fallbackW);
		int h = DrawCompat.height(graphics, fallbackH);
		if (w <= 0 || h <= 0) {
			return;
		}

		// For example, height 240 at 7% and progress 1 gives round(16.8) = 17; the bar is never
		// thinner than 1 pixel.
		int barHeight = Math.max(1, Math.round(h * (float) (ModConfig.barHeightPercent / 100.0) * p));

		// Bars reach full opacity at progress 0.8; at progress 0.4 with opacity 1, alpha is
		// round(127.5) = 128.
		float fade = Math.min(1f, p * 1.25f);
		int alpha = Math.min(255, Math.max(0, Math.round((float) (ModConfig.barOpacity * fade * 255.0))));
		if (alpha <= 0) {
			return;
		}
		// The RGB part stays zero, so the bars are black with the computed alpha.
		int color = alpha << 24;

		DrawCompat.fill(graphics, 0, 0, w, barHeight, color);
		DrawCompat.fill(graphics, 0, h - barHeight, w, h, color);
	}
}
