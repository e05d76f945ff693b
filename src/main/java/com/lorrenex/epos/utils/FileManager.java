/*
 * Reads and writes whole files as text or bytes under a base directory, which defaults to the
 * app's internal files directory, and can empty that directory recursively. Methods taking a file
 * name resolve it against the base directory and delegate to the File-based versions.
 */
package com.lorrenex.epos.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileManager {
	private Context context;
	private File baseDirectory;

	public FileManager(Context context) {
		this(context, context.getFilesDir());
	}

	public FileManager(
			Context context,
			File baseDirectory) {
		this.context = context;
		this.baseDirectory = baseDirectory;
	}

	/**
	 * Depth-first: a directory's contents are removed before the directory itself, since
	 * File.delete does not remove a non-empty directory. Failed deletions are ignored.
	 */
	private void deleteTree(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0, count = files.length; i < count; ++i) 
				deleteTree(files[i]);
		}
		file.delete();
	}

	private File getFile(String filename) {
		return new File(baseDirectory, filename);
	}

	/**
	 * Deletes every entry inside the base directory while keeping the directory itself.
	 */
	public void clearBaseDirectory() {
		File[] files = baseDirectory.listFiles();
		for (int i = 0, count = files.length; i < count; ++i)
			deleteTree(files[i]);
	}

	public File getBaseDirectory() {
		return baseDirectory;
	}

	public String readFile(File file) throws IOException {
		return readStream(new FileInputStream(file));
	}

	public String readFile(String filename) throws IOException {
		return readFile(getFile(filename));
	}

	/**
	 * Decodes with the platform default charset, matching the getBytes call used by the String
	 * writers.
	 */
	public String readStream(InputStream input) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));

		StringBuilder sb = new StringBuilder();
		// readLine drops line terminators, so each line is rejoined with a newline: a last line
		// without one gains a trailing newline, and CRLF input comes back as LF.
		for (String line; (line = reader.readLine()) != null; ) {
			sb.append(line + "\n");
		}

		reader.close();
		return sb.toString();
	}

	public File writeFile(File file, String data) throws IOException {
		return writeFile(file, data.getBytes());
	}

	public File writeFile(File file, byte[] data) throws IOException {
		// Missing parent directories are created first so the stream can open.
		file.getParentFile().mkdirs();
		// false truncates an existing file instead of appending; the finally closes the stream
		// even when write throws.
		FileOutputStream out = new FileOutputStream(file, false); 
		try {
			out.write(data);
		} finally {
			out.close();
		}

		return file;
	}

	public File writeFile(String filename, String data) throws IOException {
		return writeFile(filename, data.getBytes());
	}

	public File writeFile(String filename, byte[] data) throws IOException {
		return writeFile(getFile(filename), data);
	}
}
