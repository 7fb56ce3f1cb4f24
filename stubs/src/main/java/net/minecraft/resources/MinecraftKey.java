// Stand-in for the server-internal class net.minecraft.resources.MinecraftKey (1.18; run in the stand-in server at v1_18_R2).
package net.minecraft.resources;

/** A namespaced key, "minecraft" unless the text names a namespace. */
public class MinecraftKey {
	private final String key;

	public MinecraftKey(String key) {
		this.key = key.indexOf(':') < 0 ? "minecraft:" + key : key;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof MinecraftKey && key.equals(((MinecraftKey) other).key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return key;
	}
}
