/*
 * Two listeners share the plugin's config. One cancels an explosion when a block with type id 63
 * or 68 lies in a cube around the exploding entity. The other tells a joining player how much XP
 * waits for them under XP-RESTORE in the player file.
 */
package net.pririrel.blxp;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class SignProtect implements Listener
{
	public blXP plugin;
	public SignProtect(blXP plugin)
	{
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void ExplosionProtect(final EntityExplodeEvent event)
	{
		if (plugin.getConfig().getBoolean("Block-Explosives"))
		{
			Location loc = event.getEntity().getLocation();

			// The cube spans Explosives-Radius either side on each axis; e.g. x 10.5 and radius 3
			// give cx 7 to 13, since the start is truncated and 13 <= 13.5.
			for (int cx = (int) (loc.getX() - plugin.getConfig().getInt("Explosives-Radius")); cx <= loc.getX() + plugin.getConfig().getInt("Explosives-Radius"); cx++)
			{
				for (int cy = (int) (loc.getY() - plugin.getConfig().getInt("Explosives-Radius")); cy <= loc.getY() + plugin.getConfig().getInt("Explosives-Radius"); cy++)
				{
					for (int cz = (int) (loc.getZ() - plugin.getConfig().getInt("Explosives-Radius")); cz <= loc.getZ() + plugin.getConfig().getInt("Explosives-Radius"); cz++)
					{
						Block block = loc.getWorld().getBlockAt(cx, cy, cz);
						if (plugin.getConfig().getBoolean("Block-Explosives") && block.getTypeId() == 63 || block.getTypeId() == 68)
						{
							// One match cancels the whole explosion, so the scan stops there.
							event.setCancelled(true);
							return;
						}
					}
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void wbrestore(PlayerJoinEvent event)
	{
		// getInt yields 0 for a name with no entry, which the check below treats as nothing to
		// report.
		int xp = plugin.getplConfig().getInt("XP-RESTORE." + event.getPlayer().getName());					
		String xpreplace = plugin.getConfig().getString("Msg-login-restore");
		String xpString = xpreplace.replace("<amount>",Integer.toString(xp));
		
		if (xp > 0 )
		{
			event.getPlayer().sendMessage(ChatColor.GREEN + xpString);	
			return;
		}
	}
}
