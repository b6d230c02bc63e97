// Stand-in for the Bukkit API: path=value lines; values come back as strings.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

public class FileConfiguration {
	private final Properties values = new Properties();

	public Object get(String path) {
		return values.getProperty(path);
	}

	public void set(String path, Object value) {
		values.setProperty(path, String.valueOf(value));
	}

	public void load(File file) {
		// A missing file leaves the values empty, where Bukkit's load throws
		// FileNotFoundException.
		if (file.exists()) {
			try (FileReader in = new FileReader(file)) {
				values.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void save(File file) {
		file.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(file)) {
			values.store(out, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
