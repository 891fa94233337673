package net.pririrel.blxp;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;

public class xpRestore implements CommandExecutor, Listener { 
    
	private final blXP plugin;
        public xpRestore(blXP plugin) {
                this.plugin = plugin;
        }
    
    public static Economy econ = null;
    static boolean setupEconomy() {
            if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null) {
                return false;
            }
            RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp == null) {
                return false;
            }
            econ = rsp.getProvider();
            return econ!=null;
        }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){ //Command /xprestore
        if (!(sender instanceof Player)) { //if console tries to run command
            sender.sendMessage(ChatColor.RED + "You must be a player!"); //Send error message
            return false;
        }
        cmd.getName().equalsIgnoreCase("xprestore");
        if (!((Player) sender).hasPermission("blxp.use") && !((Player) sender).hasPermission("blxp.admin")) { //Check user permissions
            ((Player) sender).sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions")); //Send message to player
            return true;
            }
        if (args.length != 0) { //if user added some arguments
            sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-Restore-Syntax")); //Send syntax error message
            return true;
        }
        if (plugin.getplConfig().getString("XP-RESTORE." + sender.getName()) == null){ //If user doesn't have XP saved
            sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-Restore-NoXP"));                //Send user error message
            return true;
        } else {
        int xp = plugin.getplConfig().getInt("XP-RESTORE." + sender.getName()); //Get XP value from file
        ((Player) sender).giveExp(xp); //Restore
        String xprec = plugin.getConfig().getString("XP-Restore"); //Get message from format file
        String xpRestore1 = xprec.replace("<amount>", Integer.toString(xp)); //Replace <amount> with real value from config
        sender.sendMessage(ChatColor.GREEN + xpRestore1);  //Send message
        plugin.getplConfig().set("XP-RESTORE." + sender.getName(), null); //Clear config
        plugin.saveplConfig();
        return true;
        }
    }
}
