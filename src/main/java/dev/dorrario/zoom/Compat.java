/*
 * Version-tolerant helpers built on reflection. DorraRioClient calls createAndRegisterZoomKey and
 * registerHud once at startup, and the other public methods query or drive the client at run time.
 * Each lookup tries candidate class, field or method names in order and moves to the next one on
 * any Throwable. A missing API therefore yields a default result (false, or no action) instead of
 * an error. The one exception is building the key, which throws when every attempt fails.
 */
package dev.dorrario.zoom;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dorrario.DorraRio;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Reflection bridge for API differences between game and Fabric API versions:
 * ResourceLocation vs Identifier, setScreen vs setScreenAndShow, key categories and HUD hooks.
 */
public final class Compat {
	private Compat() {
	}

	/**
	 * Returns true when the public screen field or a screen getter is non-null. If none of those
	 * succeed, or all return null, a released mouse counts as a screen, and false is the last
	 * default.
	 */
	public static boolean hasOpenScreen(Minecraft client) {
		try {
			Object screen = client.getClass().getField("screen").get(client);
			if (screen != null) {
				return true;
			}
		} catch (Throwable ignored) {
		}
		for (String name : new String[] { "getScreen", "screen" }) {
			try {
				Method m = client.getClass().getMethod(name);
				Object screen = m.invoke(client);
				if (screen != null) {
					return true;
				}
			} catch (Throwable ignored) {
			}
		}
		// A released mouse counts as an open screen.
		try {
			Object mouseHandler = client.getClass().getField("mouseHandler").get(client);
			Method isGrabbed = mouseHandler.getClass().getMethod("isMouseGrabbed");
			Object grabbed = isGrabbed.invoke(mouseHandler);
			if (grabbed instanceof Boolean b) {
				return !b;
			}
		} catch (Throwable ignored) {
		}
		return false;
	}

	public static void openScreen(Minecraft client, Object screen) {
		for (String name : new String[] { "setScreen", "setScreenAndShow" }) {
			// Uses the first one-argument method with that name that invokes without throwing; if
			// none works, the call does nothing.
			for (Method m : client.getClass().getMethods()) {
				if (name.equals(m.getName()) && m.getParameterCount() == 1) {
					try {
						m.invoke(client, screen);
						return;
					} catch (Throwable ignored) {
					}
				}
			}
		}
	}

	public static KeyMapping createAndRegisterZoomKey() {
		KeyMapping key = createZoomKey();
		registerKey(key);
		return key;
	}

	/**
	 * Tries the newer element registry first and uses the older callback only if that fails, so
	 * these APIs register the overlay at most once.
	 */
	public static void registerHud() {
		Consumer<Object> render = CinematicOverlay::draw;
		if (tryHudElementRegistry(render)) {
			return;
		}
		if (tryHudRenderCallback(render)) {
			return;
		}
		DorraRio.LOGGER.info("HUD API not present; letterbox will use the Gui mixin.");
	}

	public static boolean isScoping(LocalPlayer player) {
		// Any true result from a named method wins; otherwise the check falls through to the item
		// currently in use.
		for (String name : new String[] { "isScoping", "isUsingSpyglass" }) {
			try {
				Method m = player.getClass().getMethod(name);
				Object value = m.invoke(player);
				if (value instanceof Boolean b && b) {
					return true;
				}
			} catch (Throwable ignored) {
			}
		}
		try {
			Method getUseItem = player.getClass().getMethod("getUseItem");
			Object stack = getUseItem.invoke(player);
			if (stack == null) {
				return false;
			}
			Method getItem = stack.getClass().getMethod("getItem");
			Object item = getItem.invoke(stack);
			// Matches on the ending of the class name, so no compile-time reference to the item
			// class is needed.
			return item != null
					&& item.getClass().getName().endsWith("SpyglassItem");
		} catch (Throwable ignored) {
			return false;
		}
	}

	private static KeyMapping createZoomKey() {
		try {
			// Newer versions: the category is a KeyMapping.Category registered from an id.
			Class<?> category = null;
			// A nested class named Category selects the newer constructor shape.
			for (Class<?> inner : KeyMapping.class.getDeclaredClasses()) {
				if ("Category".equals(inner.getSimpleName())) {
					category = inner;
					break;
				}
			}
			if (category != null) {
				Object categoryValue = createCategory(category);
				var ctor = KeyMapping.class.getConstructor(
						String.class,
						InputConstants.Type.class,
						int.class,
						category);
				return ctor.newInstance(
						"key.dorrario.zoom",
						InputConstants.Type.KEYSYM,
						InputConstants.KEY_C,
						categoryValue);
			}
		} catch (Throwable ignored) {
		}

		// Reached when there is no Category class or any step above threw. If this attempt fails
		// too, the IllegalStateException escapes client initialization.
		try {
			// Fallback: the category is a String translation key.
			var ctor = KeyMapping.class.getConstructor(
					String.class,
					InputConstants.Type.class,
					int.class,
					String.class);
			return ctor.newInstance(
					"key.dorrario.zoom",
					InputConstants.Type.KEYSYM,
					InputConstants.KEY_C,
					"key.categories.dorrario");
		} catch (Throwable failure) {
			throw new IllegalStateException("Cannot construct DorraRio keybinding", failure);
		}
	}

	/**
	 * Registers a key category under the id dorrario:zoom.
	 */
	private static Object createCategory(Class<?> categoryClass) throws Exception {
		Class<?> idClass = idClass();
		Object id = createId(idClass, DorraRio.MOD_ID, "zoom");
		Method register = categoryClass.getMethod("register", idClass);
		// register is invoked as a static method, and its return value becomes the constructor's
		// category argument.
		return register.invoke(null, id);
	}

	private static Class<?> idClass() throws ClassNotFoundException {
		try {
			// Identifier is tried before ResourceLocation; if neither exists, the
			// ClassNotFoundException reaches the caller.
			return Class.forName("net.minecraft.resources.Identifier");
		} catch (ClassNotFoundException ignored) {
			return Class.forName("net.minecraft.resources.ResourceLocation");
		}
	}

	private static Object createId(Class<?> idClass, String namespace, String path) throws Exception {
		// Tries the factory, then parse on "namespace:path", then a two-string constructor; only a
		// failure of the last one propagates.
		try {
			return idClass.getMethod("fromNamespaceAndPath", String.class, String.class)
					.invoke(null, namespace, path);
		} catch (ReflectiveOperationException ignored) {
		}
		try {
			return idClass.getMethod("parse", String.class).invoke(null, namespace + ":" + path);
		} catch (ReflectiveOperationException ignored) {
		}
		return idClass.getConstructor(String.class, String.class).newInstance(namespace, path);
	}

	private static void registerKey(KeyMapping key) {
		String[] helpers = {
				"net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper",
				"net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper",
		};
		for (String helperName : helpers) {
			try {
				Class<?> helper = Class.forName(helperName);
				// Uses the first one-argument method named registerKeyBinding or
				// registerKeyMapping. If invoking it throws, the next helper class is tried, and
				// the warning below appears only when every helper fails.
				for (Method m : helper.getMethods()) {
					String n = m.getName();
					if (m.getParameterCount() == 1
							&& ("registerKeyBinding".equals(n) || "registerKeyMapping".equals(n))) {
						m.invoke(null, key);
						return;
					}
				}
			} catch (Throwable ignored) {
			}
		}
		DorraRio.LOGGER.warn("Could not register keybinding through Fabric; check Controls after a Fabric API update.");
	}

	private static boolean tryHudElementRegistry(Consumer<Object> render) {
		String[] names = {
				"net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry",
				"net.fabricmc.fabric.api.client.rendering.v1.HudElementRegistry",
		};
		for (String name : names) {
			try {
				Class<?> registry = Class.forName(name);
				Method addLast = null;
				for (Method m : registry.getMethods()) {
					if ("addLast".equals(m.getName()) && m.getParameterCount() == 2) {
						addLast = m;
						break;
					}
				}
				if (addLast == null) {
					continue;
				}
				// The parameter types of addLast supply the id class and the element interface, so
				// the code adapts to whichever registry class was found.
				Class<?> idClass = addLast.getParameterTypes()[0];
				Object id = createId(idClass, DorraRio.MOD_ID, "letterbox");
				Class<?> elementClass = addLast.getParameterTypes()[1];
				// Dynamic proxy for the element interface: any call with arguments hands its first
				// argument, taken as the graphics object, to CinematicOverlay.draw and returns
				// null.
				Object element = Proxy.newProxyInstance(
						elementClass.getClassLoader(),
						new Class<?>[] { elementClass },
						(proxy, method, args) -> {
							if (args != null && args.length >= 1) {
								render.accept(args[0]);
							}
							return null;
						});
				addLast.invoke(null, id, element);
				return true;
			} catch (Throwable ignored) {
			}
		}
		return false;
	}

	private static boolean tryHudRenderCallback(Consumer<Object> render) {
		try {
			Class<?> callback = Class.forName(
					"net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback");
			// EVENT is read as a static field, and the listener proxy forwards its first argument
			// the same way as in tryHudElementRegistry.
			Object event = callback.getField("EVENT").get(null);
			Object listener = Proxy.newProxyInstance(
					callback.getClassLoader(),
					new Class<?>[] { callback },
					(proxy, method, args) -> {
						if (args != null && args.length >= 1) {
							render.accept(args[0]);
						}
						return null;
					});
			// Registers through the first one-argument register method found; the result is true
			// only if that invoke succeeds, otherwise the outer catch yields false.
			for (Method m : event.getClass().getMethods()) {
				if ("register".equals(m.getName()) && m.getParameterCount() == 1) {
					m.invoke(event, listener);
					return true;
				}
			}
		} catch (Throwable ignored) {
		}
		return false;
	}
}
