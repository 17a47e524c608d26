/*
 * Stand-in for the mod loader's launch: a class loader that runs the game's and the mods' classes
 * through the Mixin library's transformer, for the mixin configs that fabric.mod.json names.
 */
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launch extends ClassLoader {
	/** Packages that this loader defines; all else, the launch included, stays with the parent. */
	private static final String[] OWN = { "net.minecraft.", "com.mojang.", "net.fabricmc.", "com.terraformersmc.", "dev.dorrario." };

	private static Launch instance;
	private static IMixinTransformer transformer;

	private Launch() {
		super(Launch.class.getClassLoader());
	}

	/** Starts the Mixin library once and gives the class loader that the game runs in. */
	public static synchronized ClassLoader loader() {
		if (instance == null) {
			instance = new Launch();
			MixinBootstrap.init();
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			modValues(mod -> mod.get("mixins")).forEach(Mixins::addConfiguration);
			LaunchService.phase.accept(MixinEnvironment.Phase.DEFAULT);
			transformer = LaunchService.factory.createTransformer();
		}
		return instance;
	}

	/** Starts the game's main in the launch's class loader. */
	public static void main(String[] args) throws Throwable {
		ClassLoader loader = loader();
		Thread.currentThread().setContextClassLoader(loader);
		try {
			Class.forName("net.minecraft.client.main.Main", true, loader)
					.getMethod("main", String[].class)
					.invoke(null, (Object) args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** The string arrays that pick takes from each fabric.mod.json on the class path, joined. */
	public static List<String> modValues(Function<JsonObject, JsonElement> pick) {
		List<String> values = new ArrayList<>();
		try {
			for (URL url : Collections.list(Launch.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonElement picked = pick.apply(JsonParser.parseReader(reader).getAsJsonObject());
					if (picked != null) {
						picked.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return values;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (Arrays.stream(OWN).noneMatch(name::startsWith) || name.startsWith("net.fabricmc.loader.launch.")) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				byte[] bytes = transformer.transformClassBytes(name, name, LaunchService.bytes(name));
				loaded = defineClass(name, bytes, 0, bytes.length);
			}
			return loaded;
		}
	}
}
