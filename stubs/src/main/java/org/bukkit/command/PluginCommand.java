// Stand-in for the Bukkit API's PluginCommand (no registry serves it): a declared command that hands
// each call to the executor set on it.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No executor gives false; Bukkit defaults to the owning plugin.
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
