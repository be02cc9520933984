/*
 * Changes a team's text file in place. modifyPoints parses the number between ENDTAG and
 * ENDPOINTS, applies "+", "-" or "set", then rebuilds and overwrites the whole file. Member
 * changes pass ",name" with the argument 1 to the file helpers, the same form displayMembers
 * splits on.
 */
package com.github.Zallaro;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class TeamsMethodsOperations {
	Teams p;

	TeamsMethodsOperations(Teams p) {
		this.p = p;
	}

	public void modifyPoints(int value, String team, String operation)throws IOException {
		File file = new File(p.TEAMS_DIRECTORY + team + ".txt");
		String teamfile = p.MethodsFile.readFile(file);

		String[] sections = teamfile.split("ENDTAG");

		String[] pointsSections = sections[1].split("ENDPOINTS");

		// For example, with 10 points, "-" and value 3, newpoints becomes 7. "10" is then replaced
		// by "7" in this section only. Any other operation string writes the old value back
		// unchanged.
		String[] points = pointsSections[0].split(":");

		points[1] = points[1].trim();

		int newpoints = Integer.parseInt(points[1]);

		if (operation.equals("+")) {
			newpoints += value;
		}

		if (operation.equals("-")) {
			newpoints -= value;
		}

		if (operation.equals("set")) {
			newpoints = value;
		}

		String newtext = Integer.toString(newpoints);
		// Only the part after ENDTAG, the Points line, changes, so a member whose name holds the
		// same digits keeps it.
		sections[1] = sections[1].replace(points[1], newtext);
		teamfile = String.join("ENDTAG", sections);

		// FileWriter without append truncates the file, so the rebuilt text replaces it entirely.
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		writer.write(teamfile);
		writer.flush();
		writer.close();
	}

	public void addMember(CommandSender sender, String member, String team)throws IOException {
		File file = new File(p.TEAMS_DIRECTORY + team + ".txt");

		p.MethodsFile.addToFile(file, "," + member, 1);
	}

	public void removeMember(CommandSender sender, String member, String team)throws IOException {
		sender.sendMessage(ChatColor.GREEN + "Removing '" + member
				+ "' from team '" + team + "'...");
		File file = new File(p.TEAMS_DIRECTORY + team + ".txt");

		p.MethodsFile.removeFromFile(file, "," + member, 1);
	}
}
