/*
 * Refunds the XP stored in bank signs that an explosion destroys, unless the Block-Explosives
 * option is on or the event is already cancelled. Blocks in the explosion list are visited from
 * last to first. For each one, the WorldGuard regions there are checked, and a region that denies
 * the matching explosion type ends the whole handler. A sign whose first line is "XP BANK" passes
 * its owner (second line) and amount (third line) through the static target and xpcount fields.
 * The amount goes to the owner if online, or into XP-RESTORE if not, and the owner's XP-BANKS
 * count drops by one.
 */
package net.pririrel.blxp;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class wgSupport implements Listener {

	static blXP plugin;

	public static Boolean kaboom;
	static int scount;
	static int xpcount;
	static String target;

	public wgSupport(blXP plugin) {
		wgSupport.plugin = plugin;
	}  


	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	public void ExplosionRestore(EntityExplodeEvent event)
	{
		Logger log = Logger.getLogger("Minecraft");

		if(plugin.getConfig().getBoolean("Block-Explosives") || event.isCancelled()) {
			return;
		}

		int blockcount = event.blockList().size();

		// Walks indices from size-1 down to 0, so an empty block list does nothing.
		while(blockcount >0) {           

			blockcount--;
			RegionManager regionManager = plugin.getWorldGuard().getRegionManager(event.blockList().get(blockcount).getLocation().getWorld());
			ApplicableRegionSet set = regionManager.getApplicableRegions(event.blockList().get(blockcount).getLocation());
			LinkedList<String> regions = new LinkedList<String>();
			// A DENY TNT flag on a primed-TNT explosion, or a DENY creeper flag on a creeper
			// explosion, returns from the entire handler, so any blocks not yet visited, bank
			// signs included, are not refunded.
			for (ProtectedRegion region : set) {

				String id = region.getId();
				regions.add(id);

				ArrayList<String> RegionCheck = new ArrayList<String>();
				RegionCheck.addAll(regions);

				int signcheck = -1;
				int lastregion = RegionCheck.size()-1;

				while( signcheck < lastregion) {
					signcheck++;

					if (region.getFlag(DefaultFlag.TNT)==StateFlag.State.DENY && event.getEntityType().toString().equalsIgnoreCase("PRIMED_TNT")) {
						return;
					}

					else if (region.getFlag(DefaultFlag.CREEPER_EXPLOSION)==StateFlag.State.DENY && event.getEntityType().toString().equalsIgnoreCase("CREEPER")) {
						return;
					}
				}
			}

			if(event.blockList().get(blockcount).getType() == Material.SIGN_POST || event.blockList().get(blockcount).getType() == Material.WALL_SIGN) {
				Sign sign = (Sign) event.blockList().get(blockcount).getState();

				// The label match ignores case, so "xp bank" or "Xp Bank" also count as bank
				// signs.
				if(sign.getLine(0).equalsIgnoreCase("XP BANK")) {

					sign.setMetadata("kaboom", new FixedMetadataValue(plugin, "true"));
					target = sign.getLine(1);
					// The third sign line must parse as an int, or NumberFormatException leaves
					// the handler; a sign reading "250" adds 250.
					xpcount = xpcount + Integer.parseInt(sign.getLine(2));
					if(plugin.getConfig().getBoolean("LogtoConsole")) {
						log.info("[blXP] " + target + " XP Bank was removed at (" + sign.getWorld().getName() + ") - X: " + sign.getX() + " - Y: " + sign.getY() + " - Z: " + sign.getZ());
					}

					scount++;

				}
			}

			// Runs in the same iteration that found the sign, so each bank is refunded and counted
			// on its own, using that sign's owner name.
			if(scount > 0) {
				if(Bukkit.getServer().getPlayerExact(target) == null) {
					// Offline owners get the amount queued: an existing XP-RESTORE value of 100
					// plus a 250 sign stores 350.
					plugin.getplConfig().set("XP-RESTORE." + target, plugin.getplConfig().getInt("XP-RESTORE." + target) + xpcount);
				} else {
				xpFix Refund = new xpFix(Bukkit.getServer().getPlayerExact(target));
				Refund.changeExp(xpcount);
				// The configured message fills <player> with the owner name and <amount> with the
				// refunded XP.
				String XpRefund = plugin.getConfig().getString("XP-Bank-Refund-NonPlayerDmg");
				String XpRefu = XpRefund.replace("<player>", target).replace("<amount>", Integer.toString(xpcount));
				Bukkit.getServer().getPlayerExact(target).sendMessage(ChatColor.GREEN + XpRefu);
				}

				// Each destroyed bank lowers the owner's bank count by one; going from 1 to 0
				// removes the owner's whole XP-BANKS entry.
				plugin.getplConfig().set("XP-BANKS." + target + ".amount", plugin.getplConfig().getInt("XP-BANKS." + target + ".amount")-1);

				if(plugin.getplConfig().getInt("XP-BANKS." + target + ".amount") < 1)
					plugin.getplConfig().set("XP-BANKS." + target, null);

				plugin.saveplConfig();
				// The counters are static, so they must be zeroed before the next block or event
				// reuses them.
				scount = 0;
				xpcount = 0;
			}
		}
	}
}
