package standin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/** Stand-in server (not a real Minecraft server): prints an object (a packet) by its declared fields. */
final class Reflect {

	private Reflect() {
	}

	/** Simple class name and declared field values; server-internal values are printed the same way, to the given depth. */
	static String describe(Object o, int depth) {
		if (o == null || depth == 0 || !o.getClass().getName().startsWith("net.minecraft.")) {
			return o instanceof Object[] ? Arrays.deepToString((Object[]) o) : o != null && o.getClass().isArray() ? arrayString(o) : String.valueOf(o);
		}
		if (o instanceof Enum) {
			return ((Enum<?>) o).name();
		}
		StringBuilder b = new StringBuilder(o.getClass().getSimpleName()).append('{');
		String sep = "";
		for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
					continue;
				}
				try {
					f.setAccessible(true);
					b.append(sep).append(f.getName()).append('=').append(describe(f.get(o), depth - 1));
				} catch (ReflectiveOperationException | RuntimeException ex) {
					b.append(sep).append(f.getName()).append("=?");
				}
				sep = ", ";
			}
		}
		return b.append('}').toString();
	}

	private static String arrayString(Object array) {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++) {
			b.append(i > 0 ? ", " : "").append(java.lang.reflect.Array.get(array, i));
		}
		return b.append(']').toString();
	}
}
