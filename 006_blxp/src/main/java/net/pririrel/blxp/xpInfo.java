/*
 * Shows experience figures for the xpinfo command, with message text taken from the plugin config.
 * An admin who names one player sees that online player's total experience. Anyone else with
 * access sees their own total, their stored bank amount and their bank limit. The constructor
 * stores Vault's Permission service in a static field shared by all instances, and the own-info
 * branch needs it to find the sender's primary group.
 */
package net.pririrel.blxp;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;

public class xpInfo implements CommandExecutor, Listener {
	private final blXP plugin;
	
	public xpInfo(blXP plugin) {
		this.plugin = plugin;
		setupPermissions();
	}
	public static Permission permission = null;
	/**
	 * Asks the Bukkit services manager for a Vault Permission provider; when none is registered,
	 * permission keeps its previous value. The result tells whether a provider is now held.
	 */
	private boolean setupPermissions() {
		RegisteredServiceProvider<Permission> permissionProvider =
		Bukkit.getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if (permissionProvider != null) {
			permission = permissionProvider.getProvider();
		}
		return (permission != null);
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "You must be a player!");
			// Returning false makes Bukkit show the command's usage text, so a console sender sees
			// that as well as this message.
			return false;
		}
		
		cmd.getName().equalsIgnoreCase("xpinfo");
		if(((Player)sender).hasPermission("blxp.info") || ((Player)sender).hasPermission("blxp.admin")) {
			// Only an admin who gives exactly one name gets the lookup branch; an admin with no
			// arguments or several falls through to their own figures, like a player with only
			// info permission.
			if (((Player)sender).hasPermission("blxp.admin") && args.length == 1) {
				if (Bukkit.getServer().getPlayer(args[0]) == null){
					sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-Player-Offline"));
					return true;
				}
				sender.sendMessage(ChatColor.GREEN + (Bukkit.getServer().getPlayer(args[0]).getName()) + " has " + Bukkit.getServer().getPlayer(args[0]).getTotalExperience() + " XP.");
				return true;
			} else {
				int XP = ((Player)sender).getTotalExperience();
				String xprec = plugin.getConfig().getString("XP-Info");
				// A template such as "You have <amount> XP." with a total of 250 becomes "You have
				// 250 XP.".
				String xpReceive = xprec.replace("<amount>", Integer.toString(XP));
				sender.sendMessage(ChatColor.GREEN + xpReceive);
				String limit = plugin.getConfig().getString("XP-Bank-Info");
				// The bank amount is read from the player config under XP-BANKS.<sender
				// name>.amount, and the limit from Bank-Limits keyed by the sender's primary Vault
				// group, or Default-BankLimit where that group has none.
				String LimitOver = limit.replace("<amount>", Integer.toString(plugin.getplConfig().getInt("XP-BANKS." + sender.getName() + ".amount"))).replace("<limit>", (plugin.getConfig().getString("Bank-Limits." + permission.getPrimaryGroup((Player)sender), plugin.getConfig().getString("Default-BankLimit"))));
				sender.sendMessage(ChatColor.GREEN + LimitOver);
				return true;
			}
		} else {
				((Player)sender).sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
				return true;
		}
	}
}
