/*
 * Produces everything the plugin shows to a command sender: team details parsed out of a team
 * file's marker-separated text, the list of files in the teams folder, the help text and the error
 * messages. viewTeam prints a header, then the members line and the points line, and each of these
 * reads the file again by itself. listTeams changes the shared path prefix and restores it once
 * its loop ends.
 */
package com.github.Zallaro;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class TeamsMethodsDisplay {
	Teams p;

	TeamsMethodsDisplay(Teams p) {
		this.p = p;
	}

	/**
	 * Keeps only the text between ENDTAG and ENDPOINTS and returns what follows the colon. For
	 * example, a section "Points:15" shows "15".
	 */
	public String displayPoints(String team) throws IOException {
		File file = new File(p.TEAMS_DIRECTORY + team + ".txt");
		String teamfile = p.MethodsFile.readFile(file);

		String[] sections = teamfile.split("ENDTAG");

		String[] pointsSections = sections[1].split("ENDPOINTS");

		String[] points = pointsSections[0].split(":");

		return ChatColor.GOLD + "Points: " + ChatColor.AQUA + points[1];
	}

	public String displayMembers(String team) throws IOException {
		File file = new File(p.TEAMS_DIRECTORY + team + ".txt");
		String teamfile = p.MethodsFile.readFile(file);
		String finalText;

		String[] lines = teamfile.split("ENDMEMBERS");
		// Entry 0 is the header text in front of the first comma, so the loop starts at 1. Members
		// appended as ",name" become entries 1 and up.
		String[] members = lines[0].split(",");

		finalText = ChatColor.GOLD + "Members: " + ChatColor.AQUA;

		for (int i = 1; i < members.length; i++) {
			finalText = finalText + members[i] + ", ";
		}

		// Cuts the ", " left after the last member. For members "a" and "b", "a, b, " becomes "a,
		// b".
		finalText = finalText.substring(0, finalText.length() - 2);

		return finalText;
	}

	public void viewTeam(CommandSender sender, String team) throws IOException {
		sender.sendMessage(ChatColor.GOLD + "The team of '" + team + "'");
		sender.sendMessage(ChatColor.AQUA + "--------------------------------");
		// If displayMembers throws, the two header lines have already been sent. The IOException
		// goes to the caller, which reports it.
		sender.sendMessage(displayMembers(team));
		sender.sendMessage(displayPoints(team));
	}

	public void listTeams(CommandSender sender) {
		File[] teams = p.teamsDir.listFiles();
		int amountOfteams = teams.length;
		String[] teamNames = new String[amountOfteams];

		// The prefix is switched to the platform's separator so it matches the listed paths and is
		// stripped from each name. It is switched back after the loop because other methods build
		// paths from this shared field.
		p.TEAMS_DIRECTORY = p.TEAMS_DIRECTORY.replace("/", File.separator);

		sender.sendMessage(ChatColor.GOLD + "List of teams:");

		for (int i = 0; i < amountOfteams; i++) {
			// Each listed File prints with the folder prefix, so "plugins/Teams/red.txt" becomes
			// "red". Every file in the folder is listed, not only .txt files.
			teamNames[i] = teams[i].toString();
			teamNames[i] = teamNames[i].replace(p.TEAMS_DIRECTORY, "");
			teamNames[i] = teamNames[i].replace(".txt", "");

			sender.sendMessage(ChatColor.GOLD + Integer.toString(i + 1) + ". "
					+ ChatColor.AQUA + teamNames[i]);
		}

		p.TEAMS_DIRECTORY = p.TEAMS_DIRECTORY.replace(File.separator, "/");
	}

	public void displayHelp(CommandSender sender) {
		sender.sendMessage(ChatColor.GOLD + "Available commands:");
		sender.sendMessage(ChatColor.GOLD + "/team - " + ChatColor.AQUA
				+ "Displays this help message.");
		sender.sendMessage(ChatColor.GOLD + "/teams|/team list - "
				+ ChatColor.AQUA + "Lists all created teams.");
		sender.sendMessage(ChatColor.GOLD + "/team view - " + ChatColor.AQUA
				+ "Gives the details of the clan.");
		sender.sendMessage(ChatColor.GOLD + "/team create [team name] - "
				+ ChatColor.AQUA + "Creates a team.");
		sender.sendMessage(ChatColor.GOLD + "/team delete [team name] - "
				+ ChatColor.AQUA + "Deletes a team.");
		sender.sendMessage(ChatColor.GOLD
				+ "/team addmember [team name] [member] - " + ChatColor.AQUA
				+ "Adds a member.");
		sender.sendMessage(ChatColor.GOLD
				+ "/team removemember [team name] [member]- " + ChatColor.AQUA
				+ "Removes a member.");
		sender.sendMessage(ChatColor.GOLD
				+ "/team addpoints [team name] [value] - " + ChatColor.AQUA
				+ "Adds points.");
		sender.sendMessage(ChatColor.GOLD
				+ "/team subtractpoints [team name] [value] - "
				+ ChatColor.AQUA + "Subtracts points.");
		sender.sendMessage(ChatColor.GOLD
				+ "/team setpoints [team name] [value] - " + ChatColor.AQUA
				+ "Sets points.");
	}

	/**
	 * Prints to standard error, not to the plugin logger.
	 */
	public static void printError(Exception e) {
		System.err.println(e);
	}

	public void errorNoPermission(CommandSender sender) {
		sender.sendMessage(ChatColor.RED
				+ "You don't have permission to do this.");
	}

	public void errorMemberAlreadyExists(CommandSender sender, String value,
			String team) {
		sender.sendMessage(ChatColor.RED + "Member '" + value
				+ "' already exists in team '" + team + "'!");
	}

	public void errorMemberDoesntExist(CommandSender sender, String value,
			String team) {
		sender.sendMessage(ChatColor.RED + "Member '" + value
				+ "' doesn't exist in team '" + team + "'!");
	}

	public void errorNoSuchTeam(CommandSender sender, String team) {
		sender.sendMessage(ChatColor.RED + "team '" + team
				+ "' doesn't exist!");
	}

	public void errorTeamAlreadyExists(CommandSender sender, String team) {
		sender.sendMessage(ChatColor.RED + "team '" + team
				+ "' already exists!");
	}

	/**
	 * Logs the exception, then shows its message to the sender in red.
	 */
	public void errorModifyTeam(CommandSender sender, Exception e) {
		printError(e);
		sender.sendMessage(ChatColor.RED + "Error in modifying team: "
				+ e.getMessage());
	}
}
