/*
 * Reads a named UTF-16 text file from the first of three relative directories where it exists, and
 * returns its lines trimmed and newline-terminated.
 */
package com.talmelix.android.video;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadFile {
	private String fileName;

	public ReadFile(String fn) {
		fileName = fn;
	}

	public ReadFile() {
		fileName = "";
	}

	public void setFileName(String fN) {
		fileName = fN;
	}

	public StringBuilder readFile() {
		// The paths are relative, so they resolve against the process working directory; when no
		// candidate exists, the last one is opened and fails.
		File f = new File("sdcard/gameloft", fileName);

		if (!f.exists()) {
			f = new File("sdcard/joombi", fileName);

			if (!f.exists()) {
				f = new File("sdcard", fileName);
			}
		}
		StringBuilder text = new StringBuilder();
		try {
			FileInputStream fr = new FileInputStream(f);
			BufferedReader br = new BufferedReader(new InputStreamReader(fr, "UTF-16"));
			for (;;) {
				String line = br.readLine();
				if (line == null)
					break;
				line = line.trim();
				text.append(line);
				text.append("\n");
			}
			br.close();
		} catch (IOException e) {
			// On a missing file or a read error, the text gathered so far is returned, which may
			// be empty.
			System.out.println("-----" + e.toString());
		}
		return text;
	}
}
