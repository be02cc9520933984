// Stand-in for the Bukkit API's JavaPlugin (no registry serves it): a logger, the enable and disable
// hooks, and the commands declared under "commands:" in the plug-in's plugin.yml.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final Map<String, Object> description;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	protected JavaPlugin() {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object name : ((Map<?, ?>) declared).keySet()) {
				commands.put(name.toString(), new PluginCommand(name.toString()));
			}
		}
	}

	public Logger getLogger() {
		// Bukkit returns a PluginLogger instead.
		return Logger.getLogger(String.valueOf(description.get("name")));
	}

	/** The command declared in plugin.yml under this name, or null when none is. */
	public PluginCommand getCommand(String name) {
		// Exact name only; Bukkit lowercases it and also accepts the plugin-prefixed form.
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
