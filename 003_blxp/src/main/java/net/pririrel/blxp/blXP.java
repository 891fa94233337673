/*
 * Plugin entry point that prepares two YAML files in the data folder, config.yml for settings and
 * messages and players.yml for per-player bank counts and pending XP. It then registers the
 * command executors and listeners that read them. players.yml is loaded lazily through getplConfig
 * and written back by saveplConfig, which the listeners call after each change.
 */
package net.pririrel.blxp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class blXP extends JavaPlugin
{
	private void Config() 
	{
		// Defaults are copied and written only when config.yml does not yet exist, so an edited
		// file is kept.
		File config = new File(this.getDataFolder(), "config.yml");
		if (!config.exists())
		{
			this.getConfig().options().copyDefaults(true);
			this.saveConfig();
			this.saveConfig();
		}
	}

	private FileConfiguration plConfig = null;
	private File plConfignFile = null;
	
	public void reloadplConfig()
	{	  
		if (plConfignFile == null)
		{
			plConfignFile = new File(getDataFolder(), "players.yml");
		}
			
		plConfig = YamlConfiguration.loadConfiguration(plConfignFile);
		
		// A players.yml packaged in the plugin jar, if present, supplies defaults for keys missing
		// from the file.
		InputStream defConfigStream = getResource("players.yml");
		
		if (defConfigStream != null)
		{
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			plConfig.setDefaults(defConfig);
		}
	}

	public FileConfiguration getplConfig()
	{
		// The first access loads the file, so callers always get a loaded configuration.
		if (plConfig == null)
		{
			reloadplConfig();
		}

	  return plConfig;
	}

	public void saveplConfig()
	{
		// Before any load there is nothing to write; a failed write is logged rather than thrown.
		if ((plConfig == null) || (plConfignFile == null))
		{
			return;
		}
	
		try
		{
			plConfig.save(plConfignFile);
		} 
	
		catch (IOException ex)
		{
			Logger.getLogger(JavaPlugin.class.getName()).log(Level.SEVERE, "Could not save config to " + plConfignFile, ex);
	    }
	}

	private void plConfig() 
	{
		File plconfig = new File(this.getDataFolder(), "players.yml");
		if (!plconfig.exists())
		{
			// getplConfig loads the file and sets plConfignFile, which saveplConfig needs before
			// it will write.
			this.getplConfig().options().copyDefaults(true);
			this.saveplConfig();
			this.saveplConfig();
		}
	}
	
	public void onEnable()
	{
		Config();
		plConfig();

		getCommand("xpsend").setExecutor(new xpSend(this));
		getCommand("xprestore").setExecutor(new xpRestore(this));
		getCommand("xpreload").setExecutor(new xpReload(this));
		getCommand("xpinfo").setExecutor(new xpInfo(this));

		PluginManager manager = getServer().getPluginManager();
		manager.registerEvents(new PsyBreak(this), this);
		manager.registerEvents(new SetupSigns(this), this);
		manager.registerEvents(new SignUse(this), this);
		manager.registerEvents(new SignProtect(this), this);
		manager.registerEvents(new mobDrops(this), this);
	}
}
