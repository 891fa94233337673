package net.pririrel.blxp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class xpInfo implements CommandExecutor, Listener {  //Command /xpinfo
    private final blXP plugin;

    public xpInfo(blXP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { //Main method
        if (!(sender instanceof Player)) { //If console will try to run
            sender.sendMessage(ChatColor.RED + "You must be a player!"); //Error
            return false;
        }
        cmd.getName().equalsIgnoreCase("xpinfo");
        if (!((Player) sender).hasPermission("blxp.info") && !((Player) sender).hasPermission("blxp.admin")) { //Check if player has permissions
            ((Player) sender).sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions")); //Return permission error message
            return true;
        }
        if (((Player) sender).hasPermission("blxp.admin") && args.length == 1) { //Check for args and player
            if (Bukkit.getServer().getPlayer(args[0]) == null) { //if player is offline
                sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-Player-Offline")); //send a message from format file
                return true;
            }
            else { //If target is online, gives a message in green
                sender.sendMessage(ChatColor.GREEN  + Bukkit.getServer().getPlayer(args[0]).getName() + " has " +
                        Bukkit.getServer().getPlayer(args[0]).getTotalExperience() + " XP.");
                return true;
            }
        }
        else{
            int XP = ((Player) sender).getTotalExperience(); //Get user XP
            String xprec = plugin.getConfig().getString("XP-Info"); //Get message from language->config
            String xpReceive = xprec.replace("<amount>", Integer.toString(XP)); //Replace <amount> with real value from config
            sender.sendMessage(ChatColor.GREEN + xpReceive); //Message to user
            return true;
        }
    }
}
