// Stand-in for the Bukkit API's Player (no registry serves it): a sender the plug-in can tell apart.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
