/*
 * Client entry point that loads the config, builds and registers the zoom key on C, hooks the
 * letterbox drawing into the HUD, and calls ZoomController.advance at the end of every client
 * tick.
 */
package dev.dorrario;

import dev.dorrario.config.ModConfig;
import dev.dorrario.zoom.Compat;
import dev.dorrario.zoom.ZoomController;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;

public final class DorraRioClient implements ClientModInitializer {
	/**
	 * Assigned once in onInitializeClient and null before that runs.
	 */
	public static KeyMapping zoomKey;

	@Override
	public void onInitializeClient() {
		ModConfig.load();
		zoomKey = Compat.createAndRegisterZoomKey();
		Compat.registerHud();

		ClientTickEvents.END_CLIENT_TICK.register(client -> ZoomController.advance());
		DorraRio.LOGGER.info("DorraRio ready — hold C to zoom.");
	}
}
