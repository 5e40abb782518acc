// Stand-in for Bukkit's FileConfiguration: nested sections in YAML, reached by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration {

	private Map<String, Object> root = new LinkedHashMap<>();

	public FileConfiguration options() {
		return this;
	}

	/**
	 * This stand-in keeps no defaults, so there are none to copy.
	 */
	public void copyDefaults(boolean value) {
	}

	/**
	 * Returns nothing here; Bukkit returns the new section.
	 */
	public void createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
	}

	public void set(String path, Object value) {

		Map<String, Object> section = root;
		String[] keys = path.split("\\.");

		for(int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());

		// A null value stays stored under its key, where Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {

		Object value = root;

		for(String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;

		return value == null ? null : value.toString();
	}

	/**
	 * Creates the parent folders.
	 */
	public void save(File file) throws IOException {

		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}

	/**
	 * Replaces the contents; on an error they stay as they were.
	 */
	public void load(File file) throws IOException, InvalidConfigurationException {

		Object data;

		try {
			data = new Yaml().load(Files.readString(file.toPath()));
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}

		if(data != null && !(data instanceof Map))
			throw new InvalidConfigurationException("The top level is no map.");

		root = data == null ? new LinkedHashMap<>() : (Map<String, Object>) data;
	}
}
