// Stand-in for the Bukkit API's ChatColor (no registry serves it): only the colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), AQUA('b'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
