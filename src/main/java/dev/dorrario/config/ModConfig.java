/*
 * Keeps five zoom and letterbox settings in static fields and mirrors them to a pretty-printed
 * JSON file in the Fabric config directory. load fills the fields from the file, or writes the
 * defaults when the file is absent, and save writes them back. Both pass through clamp, so every
 * in-memory and stored value stays inside its fixed range. The nested Stored type is the JSON
 * shape, and its boxed fields let a missing key read as null so that the current value is kept.
 */
package dev.dorrario.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.dorrario.DorraRio;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ModConfig {
	private static final Gson GSON = new GsonBuilder()
			.setPrettyPrinting()
			.disableHtmlEscaping()
			.create();

	private static final Path PATH = FabricLoader.getInstance()
			.getConfigDir()
			.resolve(DorraRio.MOD_ID + ".json");

	public static double zoomFovPercent = 50.0;
	public static double zoomSpeed = 1.0;
	public static double zoomSensitivity = 0.4;
	public static double barHeightPercent = 7.0;
	public static double barOpacity = 1.0;

	private ModConfig() {
	}

	public static void load() {
		// A missing file is created from the in-memory defaults, and save clamps them first, so
		// nothing else is needed before returning.
		if (!Files.isRegularFile(PATH)) {
			save();
			return;
		}

		try (Reader reader = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
			// Fields are copied only after the whole parse succeeds, so a malformed file leaves
			// every value unchanged; an empty file parses to null and changes nothing.
			Stored stored = GSON.fromJson(reader, Stored.class);
			if (stored != null) {
				if (stored.zoomFovPercent != null)
					zoomFovPercent = stored.zoomFovPercent;
				if (stored.zoomSpeed != null)
					zoomSpeed = stored.zoomSpeed;
				if (stored.zoomSensitivity != null)
					zoomSensitivity = stored.zoomSensitivity;
				if (stored.barHeightPercent != null)
					barHeightPercent = stored.barHeightPercent;
				if (stored.barOpacity != null)
					barOpacity = stored.barOpacity;
			}
		} catch (Exception e) {
			DorraRio.LOGGER.warn("Failed to read config, using defaults: {}", e.toString());
		}
		// Runs after every read attempt, so a file value such as zoomSpeed 10 ends up as 4.0.
		clamp();
	}

	public static void save() {
		clamp();
		try {
			Files.createDirectories(PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
				Stored stored = new Stored();
				stored.zoomFovPercent = zoomFovPercent;
				stored.zoomSpeed = zoomSpeed;
				stored.zoomSensitivity = zoomSensitivity;
				stored.barHeightPercent = barHeightPercent;
				stored.barOpacity = barOpacity;
				GSON.toJson(stored, writer);
			}
		} catch (IOException e) {
			DorraRio.LOGGER.error("Failed to write config", e);
		}
	}

	public static void clamp() {
		zoomFovPercent = clamp(zoomFovPercent, 15.0, 85.0);
		zoomSpeed = clamp(zoomSpeed, 0.15, 4.0);
		zoomSensitivity = clamp(zoomSensitivity, 0.05, 1.0);
		barHeightPercent = clamp(barHeightPercent, 2.0, 18.0);
		barOpacity = clamp(barOpacity, 0.15, 1.0);
	}

	private static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}

	private static final class Stored {
		Double zoomFovPercent;
		Double zoomSpeed;
		Double zoomSensitivity;
		Double barHeightPercent;
		Double barOpacity;
	}
}
