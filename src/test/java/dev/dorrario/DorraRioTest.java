package dev.dorrario;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import dev.dorrario.config.ModConfig;
import dev.dorrario.zoom.ZoomController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Plays the game that GameSession started, through its typed commands, as a player would.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DorraRioTest {
	private static final Path SETTINGS = Path.of("target/game/config/dorrario.json");
	private static final String DEFAULTS = "{\"zoomFovPercent\": 50.0, \"zoomSpeed\": 1.0, \"zoomSensitivity\": 0.4,"
			+ " \"barHeightPercent\": 7.0, \"barOpacity\": 1.0}";

	private final Minecraft client = Minecraft.getInstance();

	/**
	 * Keeps only the last command's output; what earlier commands showed is dropped.
	 */
	private String game(String... commands) {
		String shown = "";
		for (String command : commands) {
			shown = Main.command(client, command);
		}
		return shown;
	}

	private static double[] settings() {
		return new double[] { ModConfig.zoomFovPercent, ModConfig.zoomSpeed, ModConfig.zoomSensitivity,
				ModConfig.barHeightPercent, ModConfig.barOpacity };
	}

	@AfterEach
	void backInAWorldWithDefaultSettings() throws IOException {
		// Tests set ModConfig fields directly, so the file is rewritten and then reloaded to put
		// every setting back before the next test.
		Files.writeString(SETTINGS, DEFAULTS);
		ModConfig.load();
		client.setScreen(null);
		// Releasing c first keeps the zoom key from staying down into the next test; leaving then
		// drops any zoom at once, and joining starts in a world again.
		game("release c", "leave", "join");
	}

	/**
	 * Ordered first so it reads the file that start-up wrote with no settings file present, before
	 * any reset has rewritten it.
	 */
	@Test
	@Order(1)
	void startRegistersTheZoomKeyAndLetterboxAndWritesDefaultSettings() throws IOException {
		assertTrue(KeyMapping.ALL.contains(DorraRioClient.zoomKey));
		assertEquals(InputConstants.KEY_C, DorraRioClient.zoomKey.key);
		assertEquals("dorrario:zoom", DorraRioClient.zoomKey.category.id().toString());
		assertEquals(1, HudElementRegistry.ELEMENTS.size());
		assertEquals(JsonParser.parseString(DEFAULTS), JsonParser.parseString(Files.readString(SETTINGS)));
	}

	@Test
	void holdingTheKeyGlidesTheViewToZoomFovPercentAndReleasingBack() {
		game("press c", "run 100");
		// With zoomFovPercent 50 and an unzoomed FOV of 70, full zoom is 70 × 0.5 = 35; after 100
		// ms the glide must still lie between the two.
		assertTrue(client.fov > 35.0F && client.fov < 70.0F, "mid-glide fov " + client.fov);
		game("run 500");
		assertEquals(35.0F, client.fov);
		game("release c", "run 600");
		assertEquals(70.0F, client.fov);
	}

	@Test
	void zoomedMouseLookTurnsByZoomSensitivityOfTheUnzoomedTurn() {
		game("mouse 100 0");
		double unzoomed = client.player.yaw;
		assertEquals(15.0, unzoomed, 1e-9);
		game("press c", "run 600", "mouse 100 0");
		// Yaw adds up: the first move gave 15, and the zoomed move adds 0.4 × 15 = 6, so the total
		// is 21 = 15 × 1.4.
		assertEquals(unzoomed * 1.4, client.player.yaw, 1e-9);
	}

	@Test
	void zoomingDrawsBothBarsOncePerFrameFromTheSettingsAndIdleDrawsNone() {
		ModConfig.barHeightPercent = 10.0;
		ModConfig.barOpacity = 0.5;
		game("press c", "run 600");
		// Each bar is 10% of the 240-high GUI, 24 pixels, one at the top and one ending at the
		// bottom; opacity 0.5 gives an alpha byte of 0x80.
		assertEquals(List.of("rect 0,0 to 320,24 colour #80000000", "rect 0,216 to 320,240 colour #80000000"),
				client.lastFrame.drawn);
		game("release c", "run 600");
		assertEquals(List.of(), client.lastFrame.drawn);
	}

	@Test
	void settingsFileKeepsAbsentKeysClampsKeepsValuesWhenUnreadableAndSavesPretty() throws IOException {
		Files.writeString(SETTINGS, "{\"zoomSpeed\": 2.5}");
		ModConfig.load();
		assertArrayEquals(new double[] { 50.0, 2.5, 0.4, 7.0, 1.0 }, settings());
		Files.writeString(SETTINGS, "{\"zoomFovPercent\": 100}");
		ModConfig.load();
		// 100 lies above the range's top, so it is clamped to 85.
		assertEquals(85.0, ModConfig.zoomFovPercent);
		Files.writeString(SETTINGS, "{ not json");
		ModConfig.load();
		// Unreadable JSON leaves the last loaded values in place, including the clamped 85.
		assertArrayEquals(new double[] { 85.0, 2.5, 0.4, 7.0, 1.0 }, settings());
		ModConfig.zoomSensitivity = 2.0;
		ModConfig.save();
		// The saved value is clamped too, 2.0 becoming 1.0, and the JSON is written with two-space
		// indentation.
		assertTrue(Files.readString(SETTINGS).contains("\n  \"zoomSensitivity\": 1.0,\n"));
	}

	@Test
	void configScreenSliderSetsTheSettingAtOnceAndDoneSavesAndReopensTheParent() throws IOException {
		game("menu");
		Screen parent = client.screen;
		String shown = game("menu", "slider 0 0");
		// Slider 0 at its left end sets the bottom of the FOV range, 15%, both in the label and in
		// ModConfig, before done saves it.
		assertTrue(shown.contains("DorraRio Settings") && shown.contains("\"Zoom FOV: 15%\""), shown);
		assertEquals(15.0, ModConfig.zoomFovPercent);
		game("done");
		assertSame(parent, client.screen);
		assertEquals(15.0, JsonParser.parseString(Files.readString(SETTINGS)).getAsJsonObject().get("zoomFovPercent").getAsDouble());
	}

	@Test
	void noZoomWhileAScreenIsOpenTheMouseIsReleasedOrThePlayerScopes() {
		game("menu", "press c", "run 300");
		// An open screen keeps the FOV at 70 even with c held; after that, a released mouse and
		// then scoping each do the same.
		assertEquals(70.0F, client.fov);
		game("close");
		client.mouseHandler.releaseMouse();
		game("run 300");
		assertEquals(70.0F, client.fov);
		client.mouseHandler.grabMouse();
		game("scope on", "run 300");
		assertEquals(70.0F, client.fov);
	}

	@Test
	void leavingTheWorldDropsTheZoomAtOnce() {
		game("press c", "run 600", "leave");
		assertEquals(0.0F, ZoomController.easedProgress());
	}

	@Test
	void barsFadeInAndAreAtLeastOnePixelHigh() {
		ModConfig.barHeightPercent = 2.0;
		ModConfig.zoomSpeed = 0.15;
		// At zoomSpeed 0.15, progress is still low after 250 ms, so the top bar is 1 pixel high
		// rather than 2% of 240 = 4.8, and its alpha is small but not zero.
		game("press c", "run 250");
		assertTrue(client.lastFrame.drawn.get(0).matches("rect 0,0 to 320,1 colour #0[1-9a-f]000000"),
				client.lastFrame.drawn.toString());
	}

	@Test
	void slidersMapTheirEndsOntoTheSettingRangesAndReopenWhereTheSettingsAre() {
		game("menu");
		for (int i = 0; i < 5; i++) {
			game("slider " + i + " 0");
		}
		// The left ends give the bottom of each range, in settings() order.
		assertArrayEquals(new double[] { 15.0, 0.15, 0.05, 2.0, 0.15 }, settings());
		for (int i = 0; i < 5; i++) {
			game("slider " + i + " 1");
		}
		assertArrayEquals(new double[] { 85.0, 4.0, 1.0, 18.0, 1.0 }, settings());
		game("close", "menu");
		// Reopening builds the sliders from the current settings, so opening the screen alone
		// changes none of them.
		assertArrayEquals(new double[] { 85.0, 4.0, 1.0, 18.0, 1.0 }, settings());
	}
}
