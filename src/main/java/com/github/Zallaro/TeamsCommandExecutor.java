/*
 * Parses the /teams and /team commands and dispatches them by argument count. Zero arguments show
 * help, "list" lists teams, two arguments create, delete or view a team, and three arguments
 * change members or points. Each branch checks a permission and that the team file exists, then
 * hands the work to the display, file and operation helpers reached through the plugin. Every path
 * replies to the sender itself and returns true.
 */
package com.github.Zallaro;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TeamsCommandExecutor implements CommandExecutor {
	Teams p;

	TeamsCommandExecutor(Teams p) {
		this.p = p;
	}

	/**
	 * Compares canonical paths, which resolve "." and "..", so a team name only passes if its file
	 * sits directly in the teams folder. For example, "a/b" gives the parent plugins/Teams/a and
	 * returns false. A canonicalisation IOException also counts as outside.
	 */
	private boolean isInTeamsDirectory(File file) {
		try {
			File base = new File(p.TEAMS_DIRECTORY).getCanonicalFile();
			File parent = file.getCanonicalFile().getParentFile();
			return parent != null && parent.equals(base);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("teams")) {
			if (sender.hasPermission("teams.view"))
				p.MethodsDisplay.listTeams(sender);

		} else if (command.getName().equalsIgnoreCase("team")) {

			if (args.length > 0) {
				String action = args[0];

				// "list" is matched before the argument count is checked, so any extra arguments
				// are ignored.
				if (action.equals("list")) {
					p.MethodsDisplay.listTeams(sender);
					return true;
				}

				if (args.length == 2) {
					String team = args[1];
					File file = new File(p.TEAMS_DIRECTORY + team + ".txt");

					// The location check runs before the action is matched, so a rejected name
					// reports "doesn't exist" for create as well as for delete and view.
					if (!isInTeamsDirectory(file)) {
						p.MethodsDisplay.errorNoSuchTeam(sender, team);
						return true;
					}

					if (action.equals("create") || action.equals("c")) {
						if (sender.hasPermission("teams.create")) {
							if (file.exists() == false) {
								try {
									// Writes the skeleton that the parsers depend on.
									// displayMembers splits on ENDMEMBERS, while displayPoints and
									// modifyPoints split on ENDTAG and ENDPOINTS and read the
									// number after the colon of "Points:0".
									PrintWriter out = new PrintWriter(file);
									file.createNewFile();
									out.println("Members");
									out.println("ENDMEMBERS");
									out.println("Tag");
									out.println("ENDTAG");
									out.println("Points:0");
									out.println("ENDPOINTS");
									out.flush();
									out.close();
								} catch (Exception e) {
									TeamsMethodsDisplay.printError(e);
									sender.sendMessage(ChatColor.RED
											+ e.getMessage());

								}
								// Success is judged by the file existing afterwards, not by the
								// try block finishing.
								if (file.exists()) {
									sender.sendMessage(ChatColor.GREEN
											+ "team '" + team
											+ "' created succesfully!");
								}
							} else {
								p.MethodsDisplay.errorTeamAlreadyExists(sender,
										team);
							}
						} else
							p.MethodsDisplay.errorNoPermission(sender);
					} else if (action.equals("delete") || action.equals("d")) {
						if (sender.hasPermission("teams.delete")) {
							if (file.exists() == true) {
								try {
									file.delete();
								} catch (Exception e) {
									TeamsMethodsDisplay.printError(e);
									sender.sendMessage(ChatColor.RED
											+ "Error in deleting team: "
											+ e.getMessage());
								}

								// File.delete reports failure through its return value rather than
								// by throwing, so success is judged by the file being gone
								// afterwards.
								if (file.exists() == false) {
									sender.sendMessage(ChatColor.GREEN
											+ "team '" + team
											+ "' deleted succesfully!");
								}
							} else {
								p.MethodsDisplay.errorNoSuchTeam(sender, team);
							}
						} else
							p.MethodsDisplay.errorNoPermission(sender);
					} else if (action.equals("view") || action.equals("v")) {

						if (sender.hasPermission("teams.view")) {
							if (file.exists()) {
								try {
									// Exceptions here go to the plugin logger and to the sender,
									// unlike the other branches, which use printError.
									p.MethodsDisplay.viewTeam(sender, team);
								} catch (Exception e) {
									p.log.info(e.getMessage());
									sender.sendMessage("Error in viewing team: "
											+ e.getMessage());
								}
							} else {
								p.MethodsDisplay.errorNoSuchTeam(sender, team);
							}
						} else
							p.MethodsDisplay.errorNoPermission(sender);

					} else {
						// An unknown action with exactly one team name falls through to the help
						// text.
						p.MethodsDisplay.displayHelp(sender);
					}
				} else if (args.length == 3) {
					// teams.modify gates every three-argument action, before the team or the
					// action is examined.
					if (sender.hasPermission("teams.modify")) {
						String team = args[1];
						String value = args[2];
						File file = new File(p.TEAMS_DIRECTORY + team + ".txt");
						if (file.exists() && isInTeamsDirectory(file)) {
							if (action.equals("addmember") || action.equals("am")) {
								String teamfile = null;

								try {
									teamfile = p.MethodsFile.readFile(file);
								} catch (Exception e) {
									p.MethodsDisplay.errorModifyTeam(sender, e);
									return true;
								}

								// The file is read once for the duplicate check, and addMember
								// then changes it separately.
								if (!p.MethodsFile.hasMember(teamfile, value)) {
									try {
										p.MethodsOperations.addMember(sender, value, team);
									} catch (Exception e) {
										p.MethodsDisplay.errorModifyTeam(
												sender, e);
										return true;
									}

									sender.sendMessage(ChatColor.GREEN
											+ "Member '" + value
											+ "' succesfully added to team '"
											+ team + "'!");

								} else {
									p.MethodsDisplay
											.errorMemberAlreadyExists(sender,
													value, team);
								}

							} else if (action.equals("removemember")|| action.equals("rm")) {
								try {
									// A value containing a comma could span two entries and is refused.
									if (p.MethodsFile.hasMember(p.MethodsFile.readFile(file), value)&& !value.contains(",")) {
										p.MethodsOperations.removeMember(sender, value, team);
									} else {
										p.MethodsDisplay
												.errorMemberDoesntExist(sender,
														value, team);
										return true;
									}

								} catch (Exception e) {
									p.MethodsDisplay.errorModifyTeam(sender, e);
									return true;
								}
								sender.sendMessage(ChatColor.GREEN + "Member '"
										+ value
										+ "' succesfully removed from team '"
										+ team + "'!");
							} else {
								// The numeric test comes before the action is matched. An unknown
								// action with a non-numeric value gets the numeric error, and with
								// a numeric value gets no reply at all.
								if (p.MethodsMisc.isInteger(value) == true) {
									if (action.equals("addpoints")|| action.equals("ap")) {
										try {
											p.MethodsOperations.modifyPoints(Integer.parseInt(value), team,"+");
										} catch (Exception e) {
											p.MethodsDisplay.errorModifyTeam(
													sender, e);
											return true;
										}

										sender.sendMessage(ChatColor.GREEN
												+ value
												+ " points added to team '"
												+ team + "'!");

									} else if (action.equals("subtractpoints")|| action.equals("sp")) {
										try {
											p.MethodsOperations.modifyPoints(Integer.parseInt(value), team,"-");
										} catch (Exception e) {
											p.MethodsDisplay.errorModifyTeam(
													sender, e);
											return true;
										}
										sender.sendMessage(ChatColor.GREEN
												+ value
												+ " points subtracted from team '"
												+ team + "'!");
									} else if (action.equals("setpoints")) {
										try {
											p.MethodsOperations.modifyPoints(Integer.parseInt(value), team,"set");
										} catch (Exception e) {
											p.MethodsDisplay.errorModifyTeam(
													sender, e);
											return true;
										}

										sender.sendMessage(ChatColor.GREEN
												+ "The points of team '" + team
												+ "' were set to " + value
												+ "!");
									}
								} else {
									sender.sendMessage(ChatColor.RED
											+ "Value '" + value
											+ "' is not a valid numeric vlaue!");

								}
							}
						} else {
							p.MethodsDisplay.errorNoSuchTeam(sender, team);
						}

					} else
						p.MethodsDisplay.errorNoPermission(sender);
				} else {
					// Four or more arguments, like zero, fall back to the help text.
					p.MethodsDisplay.displayHelp(sender);
				}
			} else {
				p.MethodsDisplay.displayHelp(sender);
			}
		}

		// Returning false would make Bukkit print the command's usage line, so true is returned on
		// every path, including errors that were already reported.
		return true;
	}
}
