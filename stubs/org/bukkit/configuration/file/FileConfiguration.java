// Stand-in for the Bukkit API, which no reachable registry serves: only what Negative calls.
package org.bukkit.configuration.file;

import java.util.Map;

/** The top-level keys of a YAML file. */
public class FileConfiguration {
	private final Map<?, ?> values;

	public FileConfiguration(Map<?, ?> values) {
		this.values = values;
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
