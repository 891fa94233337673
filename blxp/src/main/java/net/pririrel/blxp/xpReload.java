package net.pririrel.blxp;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class xpReload implements CommandExecutor, Listener {
 
    private final blXP plugin;
    public xpReload(blXP plugin) {
        this.plugin = plugin;
    }

    Logger log = Logger.getLogger("Minecraft");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){ //Command /xpreoad
        if (sender instanceof ConsoleCommandSender) { //if sender class is ConsoleCommandSender
            plugin.reloadConfig(); //reload config
            log.info("[blXP] Configure file has been reloaded"); //Send message to console that it's complete
            return true;
        }else {
            if (sender instanceof Player && ((Player) sender).hasPermission("blxp.admin")) { //Check permission if sender is player
                plugin.reloadConfig(); //reload config
                sender.sendMessage(ChatColor.GREEN + "[blXP] Configure file has been reloaded"); //Send green message to user that it's complete
                return true;
            }else {
                sender.sendMessage(ChatColor.RED + "You dont have permissions for this command."); //If player don't have permissions send him error message
                return false;
            }
        }
    }
}
