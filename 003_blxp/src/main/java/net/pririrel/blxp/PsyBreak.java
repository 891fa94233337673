package net.pririrel.blxp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.material.Attachable;

public class PsyBreak implements Listener
{
	/**
	 * Static because the handler below is static; each newly constructed PsyBreak overwrites it
	 * with its plugin.
	 */
	public static blXP plugin;
	public PsyBreak(blXP plugin)
	{
		PsyBreak.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public static void CheckBreak(BlockPhysicsEvent event)
	{
		Block block = event.getBlock();
		// Only attachable block data has a face to test, so every other block leaves at once.
		if (!(block.getState().getData() instanceof Attachable))
		{
			return;
		}
		if (block.getState().getData() instanceof Attachable)
		{
			Attachable attachable = (Attachable) block.getState().getData();
			// The block on the attached face is the one the sign hangs on, and its type id decides
			// whether the sign is settled.
			Block attachedBlock = block.getRelative(attachable.getAttachedFace());
			// Matching ".Sign" in the data class name limits the rest to signs, which is what
			// makes the cast to Sign below valid.
			if (attachedBlock.getTypeId() == 0 && attachable.getClass().toString().contains(".Sign"))
			{
				Sign sign = (Sign) event.getBlock().getState();
				if ((attachedBlock.getTypeId() == 0) && (attachable.getClass().toString().contains(".Sign")))
				{
					if ((sign.getLine(0).equalsIgnoreCase("XP BANK")) && (Bukkit.getPlayerExact(sign.getLine(1)) != null))
					{
						Player target = Bukkit.getServer().getPlayerExact(sign.getLine(1));
						target.giveExp(Integer.parseInt(sign.getLine(2)));
						String XpRefund = plugin.getConfig().getString("XP-Bank-Refund-NonPlayerDmg");
						String XpRefu = XpRefund.replace("<player>", sign.getLine(1)).replace("<amount>", sign.getLine(2));
						target.sendMessage(ChatColor.GREEN + XpRefu);							
						// XP-BANKS.<name>.amount counts the owner's banks; e.g. 1 becomes 0, which
						// is below 1, so the whole XP-BANKS.<name> section is cleared.
						plugin.getplConfig().set("XP-BANKS." + sign.getLine(1) + ".amount", plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") - 1);
						if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") < 1)
						{
							plugin.getplConfig().set("XP-BANKS." + sign.getLine(1), null);
						}
						plugin.saveplConfig();
						return;
					}

					else if ((attachedBlock.getTypeId() == 0) && (attachable.getClass().toString().contains(".Sign")))
					{
						if ((sign.getLine(0).equalsIgnoreCase("XP BANK")) && (Bukkit.getPlayerExact(sign.getLine(1)) == null))
						{
							// An existing restore entry is added to, e.g. 40 stored plus a sign
							// reading 25 gives 65; with no entry, the else branch starts it at the
							// sign amount.
							if (plugin.getplConfig().getString("XP-RESTORE." + sign.getLine(1)) != null)
							{
								plugin.getplConfig().set("XP-BANKS." + sign.getLine(1) + ".amount", plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") - 1);
								if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") < 1)
								{
									plugin.getplConfig().set("XP-BANKS." + sign.getLine(1), null);
								}
								plugin.getplConfig().set("XP-RESTORE." + sign.getLine(1), plugin.getplConfig().getInt("XP-RESTORE." + sign.getLine(1)) + Integer.parseInt(sign.getLine(2)));
								plugin.saveplConfig();
								return;
							}

							else
							{
								plugin.getplConfig().set("XP-BANKS." + sign.getLine(1) + ".amount", plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") - 1);
								if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") < 1)
								{
									plugin.getplConfig().set("XP-BANKS." + sign.getLine(1), null);
								}
								plugin.getplConfig().set("XP-RESTORE." + sign.getLine(1), Integer.parseInt(sign.getLine(2)));
								plugin.saveplConfig();
								return;
							}
						}
					}
				}
			}
		}
	}
}
