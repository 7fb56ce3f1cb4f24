// Stand-in for the server-internal class net.minecraft.server.v1_8_R3.DataWatcher (run in the stand-in server).
package net.minecraft.server.v1_8_R3;

import java.util.Map;
import java.util.TreeMap;

/** The entity metadata sent to clients: values by index. */
public class DataWatcher {
	private final Map<Integer, Object> values = new TreeMap<>();

	public DataWatcher(Entity entity) {
	}

	public void a(int index, Object value) {
		values.put(index, value);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
