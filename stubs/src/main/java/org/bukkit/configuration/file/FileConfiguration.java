// Stand-in of the host's API: a plugin's config.yml, where a dotted path is a nested
// section and the header stands as leading "# " lines.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private Map<String, Object> root = new LinkedHashMap<>();
	private String header;

	public FileConfiguration(File file) {
		this.file = file;
		if (file.exists()) {
			try {
				String text = Files.readString(file.toPath());
				List<String> headerLines = new ArrayList<>();
				for (String line : text.split("\n")) {
					if (!line.startsWith("# ")) {
						break;
					}
					headerLines.add(line.substring(2));
				}
				header = headerLines.isEmpty() ? null : String.join("\n", headerLines);
				Map<String, Object> loaded = new Yaml().load(text);
				if (loaded != null) {
					root = loaded;
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * Returns the configuration itself instead of a separate options object, as Bukkit does.
	 */
	public FileConfiguration options() {
		return this;
	}

	public String header() {
		return header;
	}

	public void header(String header) {
		this.header = header;
	}

	/**
	 * There is no defaults section, so a missing path gives null, where Bukkit falls back to a
	 * value added with addDefault.
	 */
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		section.put(keys[keys.length - 1], value);
	}

	public void save() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		StringBuilder text = new StringBuilder();
		if (header != null) {
			for (String line : header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		text.append(new Yaml(options).dump(root));
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), text);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
