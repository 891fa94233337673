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

public class blXP extends JavaPlugin {

    private void Config() { //Writes config file if it doesn't exists.
        File config = new File(getDataFolder(), "config.yml"); //Defines location where config should be.
        if (!config.exists()) { //If config doesn't exists
            getConfig().options().copyDefaults(true); //Copies all correct variables for file.
            saveConfig(); //Saves config
            saveConfig(); //Call saveConfig to create file.
        }
    }

    private FileConfiguration plConfig = null; //Defines players.yml file
    private File plConfignFile = null; //Defines where players.yml is

    public void reloadplConfig() { //re-loads config
        if (plConfignFile == null) {
            plConfignFile = new File(getDataFolder(), "players.yml"); //Search players.yml 
        }
        plConfig = YamlConfiguration.loadConfiguration(plConfignFile); //Loads players.yml

        InputStream defConfigStream = getResource("players.yml"); //defines to use file inside plugin itself
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream); //copy from starting template
            plConfig.setDefaults(defConfig); //defines defaults
        }
    }

    public FileConfiguration getplConfig() { //get Configuration
        if (plConfig == null) { //If it doesn't exists
            reloadplConfig(); //Create config
        }
        return plConfig; //Return definitions
    }

    public void saveplConfig() { //Saves configuration
        if (plConfig == null || plConfignFile == null) {
            return; //If there is no configuration file, proceed don't break anything.
        } else {
            try {
                plConfig.save(plConfignFile); //Tries to save players.yml
            } catch (IOException ex) {
                
                Logger.getLogger(JavaPlugin.class.getName()).log(Level.SEVERE, "Could not save config to " + plConfignFile, ex); //Catches exception to console
            }
        }
    }

    private void plConfig() { //writes configuration
        File plconfig = new File(getDataFolder(), "players.yml"); //Saves location
        if (!plconfig.exists()) { //If it doesn't exists
            getplConfig().options().copyDefaults(true); //Copies all lines
            saveplConfig(); //Saves config
            saveplConfig(); //Writes players.yml
        }
    }

    @Override
    public void onEnable() { //Runs on server startup

        Config(); //Starts Configuration config.yml
        plConfig(); //Starts Configuration players.yml
        getCommand("xpsend").setExecutor(new xpSend(this));
      
        getCommand("xprestore").setExecutor(new xpRestore(this));

        getCommand("xpreload").setExecutor(new xpReload(this));
 
        getCommand("xpinfo").setExecutor(new xpInfo(this));

        PluginManager manager = getServer().getPluginManager();
        manager.registerEvents(new SetupSigns(this), this);

        manager.registerEvents(new SignUse(this), this);
  
        manager.registerEvents(new SignProtect(this), this);

        manager.registerEvents(new mobDrops(this), this);
 
        //Defines which commands are present and which sub-class they use

    }

}
