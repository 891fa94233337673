/*
 * Handles the xpsend command, which moves experience from the player running it to another online
 * player. It checks five things in order: the sender is a player, has blxp.send or blxp.admin,
 * gave a name and a whole number, the target is online, and the amount is between zero and the
 * sender's total. Each failed check sends a message from the config and stops. Messages come from
 * the config with the <player> and <amount> placeholders filled in.
 */
package net.pririrel.blxp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class xpSend implements CommandExecutor, Listener{
	
	/**
	 * Used only to read message texts from the plugin config.
	 */
	private final blXP plugin;

	public xpSend(blXP plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//Command must be executed by an actual player, not console
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "You must be a player!");
			// Returning false makes Bukkit show the command's usage; later failures return true
			// because they already sent their own message.
			return false;
		}

		cmd.getName().equalsIgnoreCase("xpsend");
		if(!((Player) sender).hasPermission("blxp.send") && !((Player) sender).hasPermission("blxp.admin")){	
			((Player) sender).sendMessage(ChatColor.RED+plugin.getConfig().getString("Error-NoPermissions"));
			return true;
		}

		//Check correct syntax
		if (!(args.length == 2) || !args[1].matches("-?[0-9]+")) {
			sender.sendMessage(ChatColor.RED+plugin.getConfig().getString("Error-Send-Syntax"));
			return true;
		}

		//Check player online
		if (Bukkit.getServer().getPlayer(args[0]) == null) {
			sender.sendMessage(ChatColor.RED+plugin.getConfig().getString("Error-Player-Offline"));
			return true;
		}

		//Check valid xp amount
		if (Integer.parseInt(args[1]) < 0 || Integer.parseInt(args[1]) > ((Player)sender).getTotalExperience()) {
			sender.sendMessage(ChatColor.RED+plugin.getConfig().getString("Error-NoXP"));
			return true;
		}
		
		//Sender message
		String xpsendre = plugin.getConfig().getString("XP-Send-Player");
        String xpSend1 = xpsendre.replace("<player>", Bukkit.getPlayer(args[0]).getName())
        						.replace("<amount>", Integer.toString(Integer.parseInt(args[1])));
		// After this confirmation the receiver is given the amount, then the sender is rebuilt
		// from zero. Level, bar and total are cleared, and giveExp of the remainder recomputes the
		// level and bar, so a sender with 100 who sends 30 ends with 70.
		sender.sendMessage(ChatColor.GREEN + xpSend1);
						
		//Receiver
		Bukkit.getPlayer(args[0]).giveExp(Integer.parseInt(args[1]));
		
		//Sender
		int exptakas = ((Player) sender).getPlayer().getTotalExperience();
		((Player) sender).setLevel(0);
		((Player) sender).setExp(0);
		((Player) sender).setTotalExperience(0);
		((Player) sender).giveExp(exptakas - Integer.parseInt(args[1]));
		
		String xprec = plugin.getConfig().getString("XP-From-Player");
        String xpReceive = xprec.replace("<player>", Bukkit.getPlayer(args[0]).getName())
        						.replace("<amount>", Integer.toString(Integer.parseInt(args[1])));
		// The confirmation goes to the receiver, not the sender.
		Bukkit.getPlayer(args[0]).sendMessage(ChatColor.GREEN + xpReceive);
		
		return true;

	}
	

}
