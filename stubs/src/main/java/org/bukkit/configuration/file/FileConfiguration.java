/*
 * Only saves and loads text; Bukkit's FileConfiguration also has options() with a header, which
 * this stub lacks.
 */
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

/** Stand-in for the Bukkit API abstract class org.bukkit.configuration.file.FileConfiguration: a configuration kept in a file. */
public abstract class FileConfiguration extends MemoryConfiguration {

	public FileConfiguration() {
	}

	/** Writes the configuration as text (UTF-8), creating the parent folders. */
	public void save(File file) throws IOException {
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			writer.write(saveToString());
		}
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}

	public abstract String saveToString();

	public void load(File file) throws IOException, InvalidConfigurationException {
		load(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
	}

	/** Replaces the contents with what the reader holds; the reader is closed. */
	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		StringBuilder builder = new StringBuilder();
		try (BufferedReader input = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader)) {
			String line;
			while ((line = input.readLine()) != null) {
				builder.append(line).append('\n');
			}
		}
		loadFromString(builder.toString());
	}

	public void load(String file) throws IOException, InvalidConfigurationException {
		load(new File(file));
	}

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
