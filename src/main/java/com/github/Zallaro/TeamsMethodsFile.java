/*
 * Reads team files as text and edits one line of a file in place: each edit reads every line,
 * changes one and writes them all back. The members line is a marker word followed by comma-joined
 * names, built by appending "," plus a name. hasMember looks only at the text before ENDMEMBERS.
 * removeFromFile depends on the same comma layout to drop a whole entry. Line numbers start at 1,
 * and a line outside the file makes List throw IndexOutOfBoundsException before anything is
 * written.
 */
package com.github.Zallaro;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * Reads and rewrites team files.
 */
public class TeamsMethodsFile {
	Teams p;

	TeamsMethodsFile(Teams p) {
		this.p = p;
	}

	public String readFile(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()));
	}

	/**
	 * True when the members line holds the whole ",name," entry, so a part of a name or a marker
	 * word is not a match.
	 */
	public boolean hasMember(String teamfile, String member) {
		// The trailing comma lets the last name match too. Example: "Members,Steve" becomes
		// "Members,Steve," and contains ",Steve,", while ",Ste," is not found.
		return (teamfile.split("ENDMEMBERS")[0].trim() + ",").contains("," + member + ",");
	}

	/**
	 * Appends text to the end of the given line, counted from 1. Example: "," + "Steve" on line 1
	 * turns "Members" into "Members,Steve".
	 */
	public void addToFile(File file, String text, int line) throws IOException {
		List<String> lines = Files.readAllLines(file.toPath());
		lines.set(line - 1, lines.get(line - 1) + text);
		Files.write(file.toPath(), lines);
	}

	/**
	 * Removes the whole comma-separated entry from the given line, counted from 1. Example: ",Al"
	 * turns "Members,Alex,Al" into "Members,Alex" and leaves "Alex" as it is.
	 */
	public void removeFromFile(File file, String text, int line) throws IOException {
		List<String> lines = Files.readAllLines(file.toPath());
		String entries = lines.get(line - 1) + ",";
		// The comma added to the line lets the last entry match. Every occurrence of the entry is
		// replaced, and the final substring then drops the added comma again.
		entries = entries.replace(text + ",", ",");
		lines.set(line - 1, entries.substring(0, entries.length() - 1));
		Files.write(file.toPath(), lines);
	}
}
