/*
 * JUnit tests that enable a fresh Teams plug-in for every test and drive /team and /teams through
 * PluginCommand.execute. They check the replies a TestSender records and the text of the team
 * files. enable() points TEAMS_DIRECTORY and teamsDir at a per-test temporary folder before
 * onEnable, so onEnable has to create that folder and register the executors. run splits a line on
 * single spaces: the first word is both the command name and the label, and the rest are the
 * arguments.
 */
package com.github.Zallaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the commands through the plug-in as onEnable joins it, with team files in a temporary folder.
 */
class TeamsTest {
	/**
	 * Compared exactly against a reply that has its colour codes stripped.
	 */
	static final String NO_PERMISSION = "You don't have permission to do this.";

	/** Records the messages it is sent, colour codes left out, and holds only the permissions given. */
	static class TestSender implements CommandSender {
		/**
		 * run hands back this same list, so the next run on the same sender clears it.
		 */
		final List<String> messages = new ArrayList<>();
		final List<String> permissions;

		TestSender(String... permissions) {
			this.permissions = Arrays.asList(permissions);
		}

		public void sendMessage(String message) {
			// Removes each section sign and the character after it, which is the form
			// ChatColor.toString gives. Example: "§6List of teams:" becomes "List of teams:".
			messages.add(message.replaceAll("\u00a7.", "").trim());
		}

		public boolean hasPermission(String name) {
			// Exact string match only: there is no wildcard and no operator status.
			return permissions.contains(name);
		}
	}

	@TempDir
	Path tmp;
	Teams plugin;
	TestSender admin = new TestSender("teams.view", "teams.create", "teams.delete", "teams.modify");

	@BeforeEach
	void enable() {
		plugin = new Teams();
		// These are set before onEnable so the folder it makes and every team file land in tmp.
		// The trailing "/" matters because the tests append "red.txt" directly.
		plugin.TEAMS_DIRECTORY = tmp + "/Teams/";
		plugin.teamsDir = new File(plugin.TEAMS_DIRECTORY);
		plugin.onEnable();
	}

	List<String> run(TestSender sender, String line) {
		String[] words = line.split(" ");
		sender.messages.clear();
		// getCommand gives null for names not declared in plugin.yml, so only "team" and "teams"
		// can be run here.
		plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return sender.messages;
	}

	String teamFile(String team) throws Exception {
		return Files.readString(tmp.resolve("Teams/" + team + ".txt"));
	}

	@Test
	void enableMakesTheFolderAndRegistersBothCommandsToOneExecutor() {
		assertTrue(plugin.teamsDir.isDirectory());
		assertNotNull(plugin.getCommand("team").getExecutor());
		assertSame(plugin.getCommand("team").getExecutor(), plugin.getCommand("teams").getExecutor());
	}

	@Test
	void helpNamesOnlyCommandsTheExecutorTakes() {
		List<String> help = run(admin, "team");
		assertEquals("Available commands:", help.get(0));
		assertTrue(help.stream().anyMatch(l -> l.startsWith("/team addmember ")));
		// An unknown subcommand gives the same help text as no subcommand.
		assertEquals(help, run(admin, "team frobnicate red"));
	}

	@Test
	void listGivesTeamNamesByBothCommands() {
		run(admin, "team create red");
		run(admin, "team c blue");
		// /team list needs no permission; /teams needs teams.view.
		for (List<String> list : List.of(run(new TestSender(), "team list"), run(new TestSender("teams.view"), "teams"))) {
			assertEquals(3, list.size());
			assertEquals("List of teams:", list.get(0));
			assertTrue(list.get(1).startsWith("1. ") && list.get(2).startsWith("2. "));
			// The listing order is not fixed, so the names are compared as a set after cutting off
			// the "1. " numbering.
			assertEquals(Set.of("red", "blue"), Set.of(list.get(1).substring(3), list.get(2).substring(3)));
		}
	}

	@Test
	void createWritesTheFileTheReadersExpect() throws Exception {
		assertEquals(List.of("team 'red' created succesfully!"), run(admin, "team create red"));
		assertEquals(List.of("team 'blue' created succesfully!"), run(admin, "team c blue"));
		assertEquals(List.of("Members", "ENDMEMBERS", "Tag", "ENDTAG", "Points:0", "ENDPOINTS"),
				teamFile("red").lines().toList());
		assertEquals(List.of("team 'red' already exists!"), run(admin, "team create red"));
	}

	@Test
	void deleteRemovesTheFile() {
		run(admin, "team create red");
		run(admin, "team create blue");
		assertEquals(List.of("team 'red' deleted succesfully!"), run(admin, "team delete red"));
		assertEquals(List.of("team 'blue' deleted succesfully!"), run(admin, "team d blue"));
		assertFalse(new File(plugin.TEAMS_DIRECTORY + "red.txt").exists());
		assertEquals(List.of("team 'red' doesn't exist!"), run(admin, "team delete red"));
	}

	@Test
	void viewShowsMembersAndPoints() {
		run(admin, "team create red");
		run(admin, "team am red Steve");
		run(admin, "team addmember red Bob");
		assertEquals(List.of("The team of 'red'", "--------------------------------", "Members: Steve, Bob", "Points: 0"),
				run(admin, "team view red"));
		assertEquals(run(admin, "team view red"), run(admin, "team v red"));
	}

	@Test
	void addMemberStoresItOnce() throws Exception {
		run(admin, "team create red");
		assertEquals(List.of("Member 'Steve' succesfully added to team 'red'!"), run(admin, "team addmember red Steve"));
		assertEquals("Members,Steve", teamFile("red").lines().findFirst().get());
		assertEquals(List.of("Member 'Steve' already exists in team 'red'!"), run(admin, "team am red Steve"));
		// "Ste" is a prefix of "Steve" but is still added, because hasMember matches whole entries
		// only.
		assertEquals(List.of("Member 'Ste' succesfully added to team 'red'!"), run(admin, "team am red Ste"));
		assertEquals("Members,Steve,Ste", teamFile("red").lines().findFirst().get());
	}

	@Test
	void removeMemberTakesOnlyTheWholeEntry() throws Exception {
		run(admin, "team create red");
		run(admin, "team am red Alex");
		run(admin, "team am red Al");
		run(admin, "team am red Bo");
		assertEquals("Member 'Al' succesfully removed from team 'red'!", run(admin, "team removemember red Al").get(1));
		assertEquals("Members,Alex,Bo", teamFile("red").lines().findFirst().get());
		run(admin, "team rm red Bo");
		assertEquals("Members,Alex", teamFile("red").lines().findFirst().get());
		assertEquals(List.of("Member 'Bob' doesn't exist in team 'red'!"), run(admin, "team rm red Bob"));
		assertEquals(List.of("Member 'Ale' doesn't exist in team 'red'!"), run(admin, "team rm red Ale"));
		// ",Alex,," is not on the line "Members,Alex,", so a name with a trailing comma counts as
		// missing.
		assertEquals(List.of("Member 'Alex,' doesn't exist in team 'red'!"), run(admin, "team rm red Alex,"));
	}

	@Test
	void pointsChangeOnlyThePointsLine() throws Exception {
		run(admin, "team create red");
		// The member name has a digit, to show that changing points leaves the members line alone.
		run(admin, "team am red Alex1");
		assertEquals(List.of("5 points added to team 'red'!"), run(admin, "team addpoints red 5"));
		run(admin, "team ap red 1");
		assertEquals(List.of("5 points subtracted from team 'red'!"), run(admin, "team subtractpoints red 5"));
		// The points are 0 + 5 + 1 − 5 = 1.
		assertEquals("Members,Alex1\nENDMEMBERS\nTag\nENDTAG\nPoints:1\nENDPOINTS",
				String.join("\n", teamFile("red").lines().toList()));
		run(admin, "team sp red 4");
		// The subtraction takes the points from 1 to −3, and setpoints then replaces that with 7.
		assertEquals(List.of("The points of team 'red' were set to 7!"), run(admin, "team setpoints red 7"));
		assertEquals("Points: 7", run(admin, "team view red").get(3));
		assertEquals("Members: Alex1", run(admin, "team view red").get(2));
		// An operation built at run time counts as well as a literal.
		plugin.MethodsOperations.modifyPoints(2, "red", new StringBuilder("+").toString());
		assertEquals("Points: 9", run(admin, "team view red").get(3));
		assertEquals(List.of("Value 'x' is not a valid numeric vlaue!"), run(admin, "team ap red x"));
	}

	@Test
	void missingTeamsAndNamesOutsideTheFolderAreRefused() {
		for (String line : new String[] { "team create ../x", "team view ../x", "team delete ../x",
				"team am ../x Steve", "team view blue", "team ap blue 1" }) {
			assertEquals(List.of("team '" + line.split(" ")[2] + "' doesn't exist!"), run(admin, line));
		}
		// "Teams/../x.txt" would resolve to this path, so it must not exist.
		assertFalse(new File(tmp.toFile(), "x.txt").exists());
	}

	@Test
	void sendersWithoutThePermissionAreRefused() {
		run(admin, "team create red");
		TestSender nobody = new TestSender();
		assertEquals(List.of(), run(nobody, "teams"));
		for (String line : new String[] { "team create blue", "team delete red", "team view red", "team am red Steve",
				"team rm red Steve", "team setpoints red 1" }) {
			// The permission check comes before any check that the team or member exists. For
			// example, "rm red Steve" is refused even though Steve was never added.
			assertEquals(List.of(NO_PERMISSION), run(nobody, line));
		}
		assertFalse(new File(plugin.TEAMS_DIRECTORY + "blue.txt").exists());
	}
}
