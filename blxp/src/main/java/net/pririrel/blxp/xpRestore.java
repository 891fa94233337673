/*
 * Handles the restore command, which gives a player back the XP saved under XP-RESTORE.<name> in
 * the plugin's player config and then deletes that entry, so it can be claimed only once.
 * setupEconomy is separate: it looks up a Vault Economy provider and stores it in the static econ
 * field, reporting whether one was found.
 */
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

	/**
	 * Returns false when the Vault plugin is absent or no Economy service is registered; econ is
	 * only assigned once a registration exists.
	 */
	static boolean setupEconomy() {
		if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = Bukkit.getServer()
				.getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "You must be a player!");
			return false;
		}

		if (!((Player) sender).hasPermission("blxp.use")) {
			sender.sendMessage(ChatColor.RED
					+ plugin.getConfig().getString("Error-NoPermissions"));
			return true;
		}

		// Makes sure that there are no arguments
		if (args.length != 0) {
			sender.sendMessage(ChatColor.RED
					+ plugin.getConfig().getString("Error-Restore-Syntax"));
			return true;
		}

		// Checks if the player has any restoreable XP

		if (plugin.getplConfig().getString("XP-RESTORE." + sender.getName()) == null) {
			sender.sendMessage(ChatColor.RED
					+ plugin.getConfig().getString("Error-Restore-NoXP"));
			return true;
		}

		// Grabs the amount of XP to restore
		int xp = plugin.getplConfig().getInt("XP-RESTORE." + sender.getName());

		// Restores the user's XP
		xpFix expMan = new xpFix((Player) sender);
		// The saved amount is passed to changeExp as a change to the player's current XP.
		expMan.changeExp(xp);

		String xprec = plugin.getConfig().getString("XP-Restore");
		String xpRestore1 = xprec.replace("<amount>", Integer.toString(xp));
			
		sender.sendMessage(ChatColor.GREEN + xpRestore1);

		// Removes restore information
		plugin.getplConfig().set("XP-RESTORE." + sender.getName(), null);
		plugin.saveplConfig();
		return true;
	}
}
