/*
 * Stand-in for the game's start: creates the client, calls every client entrypoint, then takes
 * typed commands on standard input, one a line, and prints what happened after each.
 */
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * Unlike the game's own main, which parses launch options and opens a window loop, this one drives
 * the client from text commands and sets fields directly. It sets the Fabric game folder and calls
 * every client entrypoint itself. Bad or missing arguments give the usage line instead of an
 * error.
 */
public final class Main {
	private static final String USAGE = "usage: join | leave | press KEY | release KEY | mouse DX DY | scope on|off"
			+ " | run MS | menu | slider N VALUE | done | close | quit";

	private Main() {
	}

	public static void main(String[] args) throws IOException {
		Minecraft client = start(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			System.out.println(command(client, line));
		}
	}

	/** Creates the client in the game folder that --gameDir names and calls the client entrypoints. */
	public static Minecraft start(String[] args) {
		int at = Arrays.asList(args).indexOf("--gameDir");
		FabricLoader.getInstance().setGameDir(Path.of(at >= 0 && at + 1 < args.length ? args[at + 1] : ""));
		Minecraft client = new Minecraft();
		FabricLoader.getInstance()
				.getEntrypoints("client", ClientModInitializer.class)
				.forEach(ClientModInitializer::onInitializeClient);
		client.frame();
		return client;
	}

	/** Carries out one command, draws a frame and tells what the game shows. */
	public static String command(Minecraft client, String line) {
		String[] words = line.trim().split("\\s+");
		if (client.screen == null && List.of("slider", "done", "close").contains(words[0])) {
			return "no screen is open";
		}
		try {
			switch (words[0]) {
				case "join" -> {
					client.player = new LocalPlayer();
					client.level = new ClientLevel();
				}
				case "leave" -> {
					client.player = null;
					client.level = null;
				}
				case "press", "release" -> {
					if (words[1].length() != 1) {
						return USAGE;
					}
					KeyMapping.set(Character.toUpperCase(words[1].charAt(0)), words[0].equals("press"));
				}
				case "mouse" -> client.mouseHandler.onMove(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
				case "scope" -> {
					if (client.player == null) {
						return "not in a world";
					}
					client.player.scoping = words[1].equals("on");
				}
				case "run" -> client.run(Long.parseLong(words[1]));
				case "menu" -> client.setScreen(FabricLoader.getInstance()
						.getEntrypoints("modmenu", ModMenuApi.class)
						.get(0)
						.getModConfigScreenFactory()
						.create(client.screen));
				case "slider" -> widgets(client, AbstractSliderButton.class)
						.get(Integer.parseInt(words[1]))
						.setValue(Double.parseDouble(words[2]));
				case "done" -> widgets(client, Button.class).get(0).onPress();
				case "close" -> client.screen.onClose();
				default -> {
					return USAGE;
				}
			}
		} catch (IndexOutOfBoundsException | NumberFormatException e) {
			return USAGE;
		}
		client.frame();
		return report(client);
	}

	private static <T> List<T> widgets(Minecraft client, Class<T> type) {
		return client.screen.widgets.stream().filter(type::isInstance).map(type::cast).toList();
	}

	private static String report(Minecraft client) {
		StringBuilder out = new StringBuilder("screen: ")
				.append(client.screen == null ? "none" : client.screen.getTitle().getString())
				.append(" | fov: ").append(client.fov)
				.append(client.player == null ? " | not in a world"
						: String.format(" | yaw: %.2f pitch: %.2f", client.player.yaw, client.player.pitch));
		client.lastFrame.drawn.forEach(drawn -> out.append("\n  ").append(drawn));
		return out.toString();
	}
}
