/*
 * Gives CinematicOverlay fill, width and height on a graphics object of any class. prepare
 * resolves the three methods once per class and stores them in static fields. width and height
 * return the caller's fallback when a method is missing, throws, or returns a non-Integer, and
 * fill does nothing in those cases.
 */
package dev.dorrario.zoom;

import java.lang.reflect.Method;

/**
 * Reflective draw wrappers for HUD callbacks whose graphics type is not known at compile time.
 * Looked-up methods are cached per graphics class.
 */
public final class DrawCompat {
	/**
	 * Single-entry cache: a graphics object of a different class replaces all three lookups.
	 */
	private static Class<?> cachedClass;
	private static Method fillMethod;
	private static Method guiWidth;
	private static Method guiHeight;

	private DrawCompat() {
	}

	public static void fill(Object drawContext, int x1, int y1, int x2, int y2, int color) {
		if (drawContext == null) {
			return;
		}
		prepare(drawContext.getClass());
		if (fillMethod == null) {
			return;
		}
		try {
			fillMethod.invoke(drawContext, x1, y1, x2, y2, color);
		} catch (Throwable ignored) {
		}
	}

	public static int width(Object drawContext, int fallback) {
		if (drawContext == null) {
			return fallback;
		}
		prepare(drawContext.getClass());
		Integer value = invokeInt(guiWidth, drawContext);
		return value != null ? value : fallback;
	}

	public static int height(Object drawContext, int fallback) {
		if (drawContext == null) {
			return fallback;
		}
		prepare(drawContext.getClass());
		Integer value = invokeInt(guiHeight, drawContext);
		return value != null ? value : fallback;
	}

	private static void prepare(Class<?> type) {
		if (type == cachedClass) {
			return;
		}
		cachedClass = type;
		// fill must take exactly five int parameters; the names guiWidth and guiHeight are tried
		// before the getGuiScaled ones.
		fillMethod = find(type, "fill", int.class, int.class, int.class, int.class, int.class);
		guiWidth = first(type, "guiWidth", "getGuiScaledWidth");
		guiHeight = first(type, "guiHeight", "getGuiScaledHeight");
	}

	private static Integer invokeInt(Method method, Object target) {
		if (method == null) {
			return null;
		}
		try {
			Object value = method.invoke(target);
			return value instanceof Integer i ? i : null;
		} catch (Throwable ignored) {
			return null;
		}
	}

	private static Method first(Class<?> type, String... names) {
		for (String name : names) {
			Method m = find(type, name);
			if (m != null) {
				return m;
			}
		}
		return null;
	}

	private static Method find(Class<?> type, String name, Class<?>... params) {
		// Walks the superclasses up to, but not including, Object, and uses declared methods so
		// non-public ones are found; interfaces are not searched.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, params);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException ignored) {
			}
		}
		return null;
	}
}
