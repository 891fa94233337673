/*
 * Refunds an "XP BANK" sign's experience when a block physics update finds that the sign's
 * supporting block has turned to air. The owner named on the second sign line gets the third
 * line's amount directly if online; otherwise it is added to, or stored as, their XP-RESTORE
 * value. In every case the owner's bank count then drops by one, and their entry is removed once
 * the count is below 1. The static plugin field is set by the constructor, which must run before
 * the first event arrives.
 */
package net.pririrel.blxp;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.material.Attachable;

public class PsyBreak implements Listener{

	public static blXP plugin;

	public PsyBreak(blXP plugin)
	{
		PsyBreak.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public static void CheckBreak(BlockPhysicsEvent event)
	{
		Logger log = Logger.getLogger("Minecraft");
		Block block = event.getBlock();
		// Blocks whose material data is not Attachable cannot be signs hanging off a support and
		// are ignored.
		if (!(block.getState().getData() instanceof Attachable)) return;
		if (block.getState().getData() instanceof Attachable)
		{
			Attachable attachable = (Attachable) block.getState().getData();
			// The supporting block is found on the attachable's attached face; AIR there means the
			// sign has just lost its support.
			Block attachedBlock =  block.getRelative(attachable.getAttachedFace());
			// Matching ".Sign" in the material data's class name separates signs from other
			// attachable kinds.
			if (attachedBlock.getType() == Material.AIR && attachable.getClass().toString().contains(".Sign") )
			{
				Sign sign = (Sign)event.getBlock().getState();


				// Signs tagged "kaboom" by ExplosionCheck were already refunded there; every
				// branch below requires the tag to be absent, so such a sign reaches the final
				// return.
				if(sign.getLine(0).equalsIgnoreCase("XP BANK") && sign.hasMetadata("kaboom"))
			
				{
					
					sign.setLine(0, null);
					
				}
				// Online owner: the third sign line is parsed and given as experience through
				// xpFix, and the configured refund message is sent with <player> and <amount>
				// filled in.
				if ((!sign.hasMetadata("kaboom")) && (attachedBlock.getType() == Material.AIR && attachable.getClass().toString().contains(".Sign") && sign.getLine(0).equalsIgnoreCase("XP BANK") && Bukkit.getPlayerExact(sign.getLine(1)) != null))
				{
				//if sign is attached to a block and is XP BANK sign and a player is online
					xpFix expMan = new xpFix(Bukkit.getServer().getPlayerExact(sign.getLine(1)));
					Player target = Bukkit.getServer().getPlayerExact(sign.getLine(1));
					
				    expMan.changeExp(Integer.parseInt(sign.getLine(2)));
				    String XpRefund = plugin.getConfig().getString("XP-Bank-Refund-NonPlayerDmg");
				    String XpRefu = XpRefund.replace("<player>", sign.getLine(1)).replace("<amount>", sign.getLine(2));
				   	target.sendMessage(ChatColor.LIGHT_PURPLE + XpRefu);
					// The count is only lowered while positive, so a missing or zero entry never
					// goes negative; e.g. 2 becomes 1 and the entry stays.
					if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") > 0)
					{
				   	plugin.getplConfig().set("XP-BANKS." + sign.getLine(1) + ".amount", (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount")) - 1);
				   	plugin.saveplConfig();
					}
				   	// Below 1 the owner's whole XP-BANKS entry is removed, e.g. after the count
				   	// drops from 1 to 0.
				   	if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") < 1)
				   	{
				   		plugin.getplConfig().set("XP-BANKS." + sign.getLine(1), null);
				   		plugin.saveplConfig();
				   	}
				   	plugin.saveplConfig();
				   	if(plugin.getConfig().getBoolean("LogtoConsole"))
         			{
				   	log.info("[blXP] " + sign.getLine(1) + " XP Bank was removed by block physics event at (" + sign.getWorld().getName() + ") - X: " + sign.getX() + " - Y: " + sign.getY() + " - Z: " + sign.getZ());
         			}
				   	return;

				}
				else if ((!sign.hasMetadata("kaboom"))  && (attachedBlock.getType() == Material.AIR) && (attachable.getClass().toString().contains(".Sign")) && (sign.getLine(0).equalsIgnoreCase("XP BANK")) && (Bukkit.getPlayerExact(sign.getLine(1)) == null) && (plugin.getplConfig().getString("XP-RESTORE." + sign.getLine(1)) != null))
					{
					
					//if player is offline and has been given xp prior to this
					plugin.getplConfig().set("XP-RESTORE." + sign.getLine(1), (plugin.getplConfig().getInt("XP-RESTORE." + sign.getLine(1)) + (Integer.parseInt(sign.getLine(2)))));
					// The offline branch has just added the sign's amount to the existing
					// XP-RESTORE value; its count update works the same as in the online case.
					if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") > 0)
				{
			   	plugin.getplConfig().set("XP-BANKS." + sign.getLine(1) + ".amount", (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount")) - 1);
			   	plugin.saveplConfig();
				}
			   	if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") < 1)
			   	{
			   		plugin.getplConfig().set("XP-BANKS." + sign.getLine(1), null);
			   		plugin.saveplConfig();
			   	}
			   	if(plugin.getConfig().getBoolean("LogtoConsole"))
     			{
			   	log.info("[blXP] " + sign.getLine(1) + " XP Bank was removed by block physics event at (" + sign.getWorld().getName() + ") - X: " + sign.getX() + " - Y: " + sign.getY() + " - Z: " + sign.getZ());
     			}
			   	return;
					
					}
				else if ((!sign.hasMetadata("kaboom")) && (attachedBlock.getType() == Material.AIR) && (attachable.getClass().toString().contains(".Sign")) && (sign.getLine(0).equalsIgnoreCase("XP BANK")) && (Bukkit.getPlayerExact(sign.getLine(1)) == null) && (plugin.getplConfig().getString("XP-RESTORE." + sign.getLine(1)) == null))
				{
					
					//if player is offline and was never refunded prior to this
					plugin.getplConfig().set("XP-RESTORE." + sign.getLine(1), Integer.parseInt(sign.getLine(2)));
					// For an offline owner with no XP-RESTORE value yet, this branch stores the
					// amount as a new entry rather than adding to one.
					if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") > 0)
				{
			   	plugin.getplConfig().set("XP-BANKS." + sign.getLine(1) + ".amount", (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount")) - 1);
			   	plugin.saveplConfig();
				}
			   	if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") < 1)
			   	{
			   		plugin.getplConfig().set("XP-BANKS." + sign.getLine(1), null);
			   		plugin.saveplConfig();
			   	}
			   	if(plugin.getConfig().getBoolean("LogtoConsole"))
     			{
			   	log.info("[blXP] " + sign.getLine(1) + " XP Bank was removed by block physics event at (" + sign.getWorld().getName() + ") - X: " + sign.getX() + " - Y: " + sign.getY() + " - Z: " + sign.getZ());
     			}
			   	// Each branch returns after saving, so only one refund path runs per physics
			   	// event.
			   	return;
					
					
				}
				else return;
			} else return;
		}
	
	}
}
