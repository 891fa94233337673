/*
 * Runs the xpsend command, which moves experience from the sending player to an online player
 * named in the first argument. Checks run in order: argument count, whether the target is online,
 * whether the amount parses, whether it exceeds the sender's total, and whether it is below 1.
 * Each failed check sends a configured error and returns true. On success the target receives the
 * amount, the sender's experience is rebuilt from the remainder, and both players get configured
 * messages.
 */
package net.pririrel.blxp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class xpSend implements CommandExecutor, Listener {
	private final blXP plugin;
	
	public xpSend(blXP plugin) {
		this.plugin = plugin;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "You must be a player!");
			return false;
		}
		
		cmd.getName().equalsIgnoreCase("xpsend");
		if(((Player)sender).hasPermission("blxp.send") || ((Player)sender).hasPermission("blxp.admin")) {
			if (args.length != 2) {
				sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-Send-Syntax"));
				return true;
			}
			if (Bukkit.getServer().getPlayer(args[0]) == null){
				sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-Player-Offline"));
				return true;
			}
			int amount;
			try {
				// For "abc" the parse throws and the syntax error is shown; "30" gives 30.
				amount = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-Send-Syntax"));
				return true;
			}
			if (amount > ((Player)sender).getTotalExperience()) {
				sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoXP"));
				return true;
			}
			
			// Rejecting zero and negatives matters because the sender is refilled with their total
			// minus the amount, so -5 would add 5 to the sender.
			if (amount < 1) {
				sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoXP"));
				return true;
			}


				String xpsendre = plugin.getConfig().getString("XP-Send-Player");
				String xpSend1 = xpsendre.replace("<player>", Bukkit.getPlayer(args[0]).getName()).replace("<amount>", Integer.toString(amount));
				sender.sendMessage(ChatColor.GREEN + xpSend1);
				// A worked case: a sender with 100 who sends 30 is zeroed and then given 70, so
				// their level and bar are rebuilt from the smaller total.
				Bukkit.getPlayer(args[0]).giveExp(amount);
				// Reset the sender's experience and give back what remains after sending
				int exptakas = ((Player)sender).getPlayer().getTotalExperience();
				((Player)sender).setLevel(0);
				((Player)sender).setExp(0);
				((Player)sender).setTotalExperience(0);
				((Player)sender).giveExp(exptakas - amount);
				String xprec = plugin.getConfig().getString("XP-From-Player");
				String xpReceive = xprec.replace("<player>", sender.getName()).replace("<amount>", Integer.toString(amount));
				Bukkit.getPlayer(args[0]).sendMessage(ChatColor.GREEN + xpReceive);
				return true;

		} else {
				((Player)sender).sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
				return true;
		}
	}
}
