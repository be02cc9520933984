/*
 * Bukkit plugin entry point that stores teams as text files under plugins/Teams/. On enable it
 * creates that folder if it is missing, builds the five helper objects, each holding a reference
 * back to this plugin, and binds both the teams and team commands to one shared executor.
 */
package com.github.Zallaro;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class Teams extends JavaPlugin {
	Logger log;

	/**
	 * Shared, mutable path prefix: the helpers build team paths as TEAMS_DIRECTORY + name +
	 * ".txt", and listTeams rewrites it for the length of its loop.
	 */
	public String TEAMS_DIRECTORY = "plugins/Teams/";
	public File teamsDir = new File(TEAMS_DIRECTORY);

	public TeamsCommandExecutor CommandExecutor;
	public TeamsMethodsDisplay MethodsDisplay;
	public TeamsMethodsFile MethodsFile;
	public TeamsMethodsMisc MethodsMisc;
	public TeamsMethodsOperations MethodsOperations;

	public void onEnable() {
		log = getLogger();

		if (!teamsDir.exists()) {
			try {
				// might throw a SecurityException
				teamsDir.mkdir();

				log.info("Plugin directory not found. Creating directory at "
						+ teamsDir);
			} catch (Exception e) {
				System.err.println("Error: " + e.getMessage());
			}
		} else {
			log.info("Teams Plugin directory found! No need to make another one ;)");
		}

		// The helpers must exist before registerCommands, because the executor reaches them
		// through these fields whenever a command runs.
		CommandExecutor = new TeamsCommandExecutor(this);
		MethodsDisplay = new TeamsMethodsDisplay(this);
		MethodsFile = new TeamsMethodsFile(this);
		MethodsMisc = new TeamsMethodsMisc(this);
		MethodsOperations = new TeamsMethodsOperations(this);

		registerCommands();

		log.info("Teams Plugin Enabled!");
	}

	public void onDisable() {
		log.info("Teams Plugin Disabled!");
	}

	public void registerCommands() {
		this.getCommand("teams").setExecutor(CommandExecutor);
		this.getCommand("team").setExecutor(CommandExecutor);
	}
}
