/*
 * Sets up the plug-in when the server enables it. It writes config.yml and players.yml from the
 * defaults bundled in the jar when they are missing, binds the six commands to their executors,
 * and registers the event listeners, handing each this instance so it can read both
 * configurations. players.yml is kept apart from the main config and loaded on first use through
 * getplConfig, so every caller shares one FileConfiguration and must call saveplConfig to keep its
 * changes. Which explosion listener runs depends on whether WorldGuard is present.
 */
package net.pririrel.blxp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class blXP extends JavaPlugin {
    private void Config() {

        //default config.yml file creation
        File config = new File(this.getDataFolder(), "config.yml");
        // Only a missing file is written, so edits to an existing config.yml survive a restart,
        // while keys it lacks still read through to the jar's defaults.
        if (!config.exists()){
            this.getConfig().options().copyDefaults(true);
            saveConfig();
            saveConfig();

        }
    }
    /**
     * Player records, held in memory once getplConfig first loads them and null until then.
     */
    private FileConfiguration plConfig = null;
    private File plConfignFile = null;
    
    public void reloadplConfig(){
        if(plConfignFile == null){
            plConfignFile = new File(getDataFolder(), "players.yml");
        }
		plConfig = YamlConfiguration.loadConfiguration(plConfignFile);

		// A players.yml bundled in the jar, if there is one, supplies defaults that answer for
		// keys the file on disk lacks.
		InputStream defConfigStream = this.getResource("players.yml");
		if (defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			plConfig.setDefaults(defConfig);
		}
	}

	public FileConfiguration getplConfig() {
		if (plConfig == null) {
		    reloadplConfig();
		}
		return plConfig;
	}

    public void saveplConfig() {
		// Both fields are null only before anything was loaded, so there is nothing to write; a
		// failed write is logged, not thrown, which leaves the in-memory records ahead of the
		// file.
		if (plConfig == null || plConfignFile == null) {
			return;
		}
		try {
			plConfig.save(plConfignFile);
		} catch (IOException ex) {
			Logger.getLogger(JavaPlugin.class.getName()).log(Level.SEVERE, "Could not save config to " + plConfignFile, ex);
		}
    }
    private void plConfig(){
        //default player records creation
        File plconfig = new File(this.getDataFolder(), "players.yml");
        if (!plconfig.exists()){
            this.getplConfig().options().copyDefaults(true);
            saveplConfig();
            saveplConfig();
            
        }
        
    }
    
    @Override
    public void onEnable() {
        //Config Check
        Config();
        // Both files must exist before any executor or listener below reads them.
        plConfig();
        
        //Command Checks
        getCommand("xpsend").setExecutor(new xpSend(this));
        // getCommand returns null for a name not declared in plugin.yml, so each of these names
        // must be declared there.
        getCommand("xprestore").setExecutor(new xpRestore(this));
        getCommand("xpreload").setExecutor(new xpReload(this));
        getCommand("xpinfo").setExecutor(new xpInfo(this));
        getCommand("xpadd").setExecutor(new xpAdd(this));
        getCommand("xpclear").setExecutor(new xpClear(this));
        
        //Listeners
        PluginManager manager = getServer().getPluginManager();
        manager.registerEvents(new PsyBreak(this), this);
        manager.registerEvents(new SetupSigns(this), this);
        manager.registerEvents(new SignUse(this), this);
        manager.registerEvents(new SignProtect(this), this);
        manager.registerEvents(new mobDrops(this), this);
        // Exactly one of the two explosion listeners is registered, and the choice is made once,
        // when onEnable runs.
        if (getWorldGuard() != null) {
            manager.registerEvents(new wgSupport(this), this);
        } else {
            manager.registerEvents(new ExplosionCheck(this), this);
        }
    }

    //The server's WorldGuard plugin, or null without one
    public WorldGuardPlugin getWorldGuard() {
        Plugin worldGuard = getServer().getPluginManager().getPlugin("WorldGuard");
        // The instanceof test covers both cases: no plug-in of that name at all (null), and one
        // that is not a WorldGuardPlugin.
        if (!(worldGuard instanceof WorldGuardPlugin)) {
            return null;
        }
        return (WorldGuardPlugin) worldGuard;
    }

}
