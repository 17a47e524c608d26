/*
 * Stand-in for the mod loader's API: the game folder's config folder, and the entrypoints that
 * fabric.mod.json names.
 */
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Launch;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private Path gameDir = Path.of("");

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public void setGameDir(Path gameDir) {
		this.gameDir = gameDir;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	/** Creates the classes listed under the key in every mod's entrypoints. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (String name : Launch.modValues(mod -> mod.getAsJsonObject("entrypoints").get(key))) {
			try {
				entrypoints.add(type.cast(Class.forName(name, true, FabricLoader.class.getClassLoader())
						.getDeclaredConstructor()
						.newInstance()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create entrypoint " + name, e);
			}
		}
		return entrypoints;
	}
}
