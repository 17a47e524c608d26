package dev.dorrario;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.launch.Launch;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Runs the tests in the launch's class loader, so they see the game with the mixins applied, after
 * the game has started once in target/game with no settings file.
 */
public class GameSession implements LauncherSessionListener {
	@Override
	public void launcherSessionOpened(LauncherSession session) {
		ClassLoader loader = Launch.loader();
		Thread.currentThread().setContextClassLoader(loader);
		try {
			Files.deleteIfExists(Path.of("target/game/config/dorrario.json"));
			Class.forName("net.minecraft.client.main.Main", true, loader)
					.getMethod("start", String[].class)
					.invoke(null, (Object) new String[] { "--gameDir", "target/game" });
		} catch (ReflectiveOperationException | IOException e) {
			throw new IllegalStateException("The game did not start", e);
		}
	}
}
