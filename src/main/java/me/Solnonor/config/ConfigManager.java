/*
 * Creates the plugin's data, backup and languages folders, then, for each named YAML file, copies
 * the bundled default into the data folder when the file is absent, parses it and keeps it in a
 * case-insensitive map keyed by the name passed in. Names containing "messages_" are placed under
 * the languages folder. loadConfigs must run before getConfig or saveConfig, which return null or
 * do nothing for names that were never loaded.
 */
package me.Solnonor.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.TreeMap;

import me.Solnonor.Annihilation;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public final class ConfigManager
{
	private final Annihilation plugin;
	private final File dataFolder;

	/**
	 * Pairs a file on disk with its parsed YAML, so save writes back the same object that load
	 * filled.
	 */
	static final class YamlFile
	{
		private final File file;
		private YamlConfiguration yaml;

		public YamlFile(File f) {
			this.file = f;
			yaml = new YamlConfiguration();
		}

		public final YamlConfiguration getYaml() {
			return yaml;
		}

		/**
		 * Reads through an InputStreamReader with the given charset instead of letting
		 * YamlConfiguration choose the encoding.
		 */
		public final void loadWithCharset(Charset charset) throws IOException, InvalidConfigurationException {
			yaml.load(new InputStreamReader(new FileInputStream(file), charset));
		}

		public final void load() throws IOException, InvalidConfigurationException {
			yaml.load(file);
		}

		public final void save() throws IOException {
			yaml.save(file);
		}
	}

	/**
	 * Case-insensitive ordering makes "Config.yml" and "config.yml" one entry, and a later put
	 * replaces the earlier file.
	 */
	private final TreeMap<String, YamlFile> configs = new TreeMap<String, YamlFile>(String.CASE_INSENSITIVE_ORDER);

	public ConfigManager(Annihilation plugin)
	{
		this.plugin = plugin;

		dataFolder = plugin.getDataFolder();
		if (!dataFolder.exists())
		{   //create data folder if it does not exist
			dataFolder.mkdirs();
		}

		// File(parent, child) resolves the leading slash under dataFolder, giving
		// dataFolder/backup.
		File backupFolder = new File(dataFolder, "/backup");
		File languagesFolder = new File(dataFolder, "/languages");
		if (!backupFolder.exists())
		{   //create backup folder if it does not exist
			backupFolder.mkdirs();
		}

		if (!languagesFolder.exists())
		{   //create languages folder if it does not exist
			languagesFolder.mkdirs();
		}
	}

	public final void loadConfigs(String... filenames)
	{
		//only the first 11 given names are loaded
		for (int i = 0; i < 11; i++)
		{
			String filename = filenames[i];
			String path = filename;

			// Example: "messages_ru.yml" gets the path "/languages/messages_ru.yml", while the
			// resource lookup and the map key keep the bare name.
			if (filename.contains("messages_"))
			{
				path = "/languages/"+path;
			}

			File configFile = new File(dataFolder, path);
			try
			{
				//create file if we are missing it
				if (!configFile.exists())
				{
					// The empty file is created first, so when no bundled default exists it still
					// loads as an empty configuration.
					configFile.createNewFile();

					//try to load default config
					InputStream in;
					if ((in = plugin.getResource(filename)) != null)
					{
						try
						{
							//copy data from default config
							OutputStream out = new FileOutputStream(configFile);
							// Copies in 1024-byte chunks until read returns -1 at the end of the
							// stream.
							byte[] buf = new byte[1024];
							int len;
							while ((len = in.read(buf)) > 0)
								out.write(buf, 0, len);
							out.close();
							in.close();
						} catch (Exception e) {
						}
					}
					else
						Annihilation.log("§cAnnihilation> Default configuration for " + filename + " missing");
				}


				//load config file
				YamlFile config = new YamlFile(configFile);
				// When isAfterV1_7 is set the reader gets an explicit charset; otherwise
				// YamlConfiguration.load(File) picks the encoding.
				if (ServerVersion.isAfterV1_7)
				{
					//force UTF-8 for some configs
					if (configFile.getName().equals("messages_cn.yml") ||
							configFile.getName().equals("messages_ru.yml"))
						config.loadWithCharset(Charset.forName("UTF-8"));
						//load using default charset
					else
						config.loadWithCharset(Charset.defaultCharset());


				}
				else
				{
					//do not try to load chinese config on 1.7.
					if (filename.equals("messages_cn.yml"))
						break;
					else
						config.load();
				}


				//put it to map
				configs.put(filename, config);
			} catch (IOException e) {
				// A file that fails is logged and skipped, so no entry is stored for it and the
				// loop moves to the next name.
				e.printStackTrace();
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}
	}

	public final void saveConfig(String filename)
	{
		// Names that were never loaded are ignored without any message.
		if (configs.containsKey(filename))
		{
			try {
				configs.get(filename).save();
			} catch (Exception e) {
				handleException(e, filename);
			}
		}
	}

	public final YamlConfiguration getConfig(String filename)
	{
		if (configs.containsKey(filename))
		{
			// Returns the live object, so edits made by callers are what saveConfig writes.
			return configs.get(filename).getYaml();
		}

		return null;
	}

	private void handleException(Exception e, String filename)
	{
		// Only these two exception types get a log line; any other type just prints its stack
		// trace.
		if (e instanceof IOException)
			Annihilation.log("§cI/O exception while handling "+filename);
		else if (e instanceof InvalidConfigurationException)
			Annihilation.log("§cInvalid configuration in "+filename);

		e.printStackTrace();
	}
}
