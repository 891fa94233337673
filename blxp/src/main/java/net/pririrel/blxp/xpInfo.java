/*
 * Handles the XP info command: an op who names an online player is told that player's current XP,
 * and every other permitted call reports the sender's own XP plus their banked amount and bank
 * limit. The limit is worked out into the static plimits field and cleared again once both
 * messages are sent.
 */
package net.pririrel.blxp;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class xpInfo implements CommandExecutor, Listener {
	private final blXP plugin;
	/**
	 * Static, so one value is shared by every sender and every call; it holds a limit only for the
	 * length of a single command and is set back to null before returning.
	 */
	static String plimits;
	static int scount;
	static int xpcount;


	public xpInfo(blXP plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "You must be a player!");
			return false;
		}

		if (!((Player) sender).hasPermission("blxp.info")) {
			sender.sendMessage(ChatColor.RED
					+ plugin.getConfig().getString("Error-NoPermissions"));
			return true;
		}

		// Allows at most one argument
		if (args.length > 1) {
			sender.sendMessage(ChatColor.RED
					+ plugin.getConfig().getString("Error-XPInfo-Syntax"));
			return true;
		}

		// OP Command of /xpinfo <player>
		if (((Player) sender).isOp()) {
			// Ops with no argument fall through to their own info below, and so does a non-op with
			// one argument, whose argument is ignored.
			if (args.length == 1) {
				// Checks if the player is online
				if (Bukkit.getServer().getPlayer(args[0]) == null) {
					sender.sendMessage(ChatColor.RED
							+ plugin.getConfig().getString("Error-Player-Offline"));
					return true;
				}
				
				xpFix TXP = new xpFix(Bukkit.getPlayer(args[0]));
				int TargetXP = TXP.getCurrentExp();

				// Tells the sender the target's XP
				sender.sendMessage(ChatColor.GREEN
						+ Bukkit.getServer().getPlayer(args[0]).getName()
						+ " has " + TargetXP + " XP.");
				return true;
			}
			
		}
		
		List<String> limits = plugin.getConfig().getStringList("Bank-Limits");
		// The last matching entry wins: with Bank-Limits [100, 500] and both blxp.limit.100 and
		// blxp.limit.500, plimits ends as "500". Each entry must parse as an integer for non-op
		// senders, or the command throws.
		for (String banklimit : limits) {
			 if (((Player) sender).isOp()) {
				 plimits = plugin.getConfig().getString("OP-BankLimit");				 
			 }
			 else if (!((Player) sender).isOp() && ((Player) sender).hasPermission("blxp.limit."+Integer.parseInt(banklimit))) {
				 plimits = banklimit;
			 }
			

		}
		// Gets the current XP of the player
		xpFix expMan = new xpFix((Player) sender);
		int XP = expMan.getCurrentExp();
		
		//Sets the default limit if the limit is null
		if (plimits == null) {
			// Used when no entry matched, or when the list is empty for a non-op.
			plimits = plugin.getConfig().getString("Default-BankLimit");
		}

		String limit = plugin.getConfig().getString("XP-Bank-Info");
		// The banked amount comes from the player config under XP-BANKS.<name>.amount; getInt
		// yields 0 when that key is absent.
		String LimitOver = limit.replace(
				"<amount>",
				Integer.toString(plugin.getplConfig().getInt(
						"XP-BANKS." + sender.getName() + ".amount"))).replace("<limit>", plimits);

		

		
		
		String XPInfo = plugin.getConfig().getString("XP-Info");
		String InfoReplace = XPInfo.replace("<amount>",
				Integer.toString(XP));
		
		
		sender.sendMessage(ChatColor.GREEN + InfoReplace);		
		sender.sendMessage(ChatColor.GREEN + LimitOver);
		// Cleared so the next call starts from null and reaches the default when no entry matches.
		plimits = null;
		return true;
	}

}
