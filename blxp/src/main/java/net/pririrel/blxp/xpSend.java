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

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "You must be a player!");
			return false;
		}

		xpFix xpSender = new xpFix((Player) sender);



		if (!((Player) sender).hasPermission("blxp.send")) {
			sender.sendMessage(ChatColor.RED
					+ plugin.getConfig().getString("Error-NoPermissions"));
			return true;
		}

		// Makes sure that there are exactly two arguments and the amount is numeric
		if (args.length != 2) {
			sender.sendMessage(ChatColor.RED
					+ plugin.getConfig().getString("Error-Send-Syntax"));
			return true;
		}
		// Only digits are allowed, so the parsing below never sees a sign or letters. "0" still
		// passes here and is refused by the check for at least 1.
		for (int i = 0; i < args[1].length(); i++) {
			if (!Character.isDigit(args[1].charAt(i))) {
				sender.sendMessage(ChatColor.RED
						+ plugin.getConfig().getString("Error-Send-Syntax"));
				return true;
			}
		}
		// Checks if the target is online
		if (Bukkit.getServer().getPlayer(args[0]) == null) {
			sender.sendMessage(ChatColor.RED
					+ plugin.getConfig().getString("Error-Player-Offline"));
			return true;
		}

		// Checks if the player has the amount to send
		if (Long.parseLong(args[1]) > xpSender.getCurrentExp()) {
			sender.sendMessage(ChatColor.RED
					+ plugin.getConfig().getString("Error-NoXP"));
			return true;
		}
		
		// Checks that the amount is at least 1
		if (Long.parseLong(args[1]) < 1) {
			sender.sendMessage(ChatColor.RED
					+ plugin.getConfig().getString("Error-NoXP"));
			return true;
		}

		// Gets the receiver and stores it in xpTarget
		xpFix xpTarget = new xpFix(Bukkit.getPlayer(args[0]));


		
		// Tells the user that it was successful
		String xpsendre = plugin.getConfig().getString("XP-Send-Player");
		String xpSend1 = xpsendre.replace("<player>",
				Bukkit.getPlayer(args[0]).getName()).replace("<amount>",
				Integer.toString(Integer.parseInt(args[1])));
		sender.sendMessage(ChatColor.GREEN + xpSend1);
		
		
		// Executes the command
		xpTarget.changeExp(Integer.parseInt(args[1]));
		// Prefixing "-" negates the amount, e.g. "50" becomes -50.
		xpSender.changeExp(Integer.parseInt("-" + args[1]));
		
		// Tells the receiver how much he received and from who
		String xprec = plugin.getConfig().getString("XP-From-Player");
		String xpReceive = xprec.replace("<player>",
				sender.getName()).replace("<amount>",
				Integer.toString(Integer.parseInt(args[1])));
		Bukkit.getPlayer(args[0]).sendMessage(ChatColor.GREEN + xpReceive);
		return true;
	}

}
