package net.pririrel.blxp;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignUse implements Listener
{
	public blXP plugin;
	public SignUse(blXP plugin)
	{
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void Signator(PlayerInteractEvent event)
	{
		// Interactions not aimed at a block have no block to inspect.
		if (event.getClickedBlock() == null)
		{
			return;
		}
		
		// Material names starting with SIGN or WALL_SIGN cover both sign blocks, which keeps the
		// cast to Sign valid.
		if (event.getClickedBlock().getType().toString().startsWith("SIGN") || event.getClickedBlock().getType().toString().startsWith("WALL_SIGN"))
		{
			Sign sign = (Sign) event.getClickedBlock().getState();
			if ((sign.getLine(0).equalsIgnoreCase("XP BANK")) && (sign.getLine(1).equals(event.getPlayer().getName())) && (Integer.parseInt(sign.getLine(2)) > Integer.parseInt(sign.getLine(3))))
			{
				if (!event.getPlayer().hasPermission("blxp.use"))
				{
					event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
					return;
				}
			
				event.getPlayer().giveExp(Integer.parseInt(sign.getLine(3)));
				int rexp = Integer.parseInt(sign.getLine(2)) - Integer.parseInt(sign.getLine(3));
				sign.setLine(2, Integer.toString(rexp));
				sign.update();
				String xpreplace = plugin.getConfig().getString("XP-From-Bank");
				String xpString = xpreplace.replace("<amount>",sign.getLine(3));
			
				event.getPlayer().sendMessage(ChatColor.GREEN + xpString);	
				return;
			}
		
			else if ((sign.getLine(0).equalsIgnoreCase("XP BANK")) && (sign.getLine(1).equals(event.getPlayer().getName())) && (Integer.parseInt(sign.getLine(2)) == Integer.parseInt(sign.getLine(3))) && (Integer.parseInt(sign.getLine(2)) > 0))
			{
				if (!event.getPlayer().hasPermission("blxp.use"))
				{
					event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
					return;
				}
			
				// Stored equals per-use here, e.g. 30 and 30: all 30 is given and both lines reset
				// to 0. Requiring more than 0 keeps an emptied sign from paying again.
				event.getPlayer().giveExp(Integer.parseInt(sign.getLine(3)));
				String xpreplace = plugin.getConfig().getString("XP-From-Bank");
				String xpString = xpreplace.replace("<amount>",sign.getLine(3));
			
				event.getPlayer().sendMessage(ChatColor.GREEN + xpString);	
			
				sign.setLine(2, "0");
				sign.setLine(3, "0");
				sign.update();
				return;
			}
		
			else if ((sign.getLine(0).equalsIgnoreCase("XP BANK")) && (sign.getLine(1).equals(event.getPlayer().getName())) && (Integer.parseInt(sign.getLine(3)) > Integer.parseInt(sign.getLine(2))) && (Integer.parseInt(sign.getLine(2)) > 0))
			{
				if (!event.getPlayer().hasPermission("blxp.use"))
				{
					event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
					return;
				}
			
				// Per-use exceeds stored here, e.g. 50 and 20: only the remaining 20 is given
				// before both lines reset.
				event.getPlayer().giveExp(Integer.parseInt(sign.getLine(2)));
				String xpreplace = plugin.getConfig().getString("XP-From-Bank");
				String xpString = xpreplace.replace("<amount>",sign.getLine(2));
			
				event.getPlayer().sendMessage(ChatColor.GREEN + xpString);	
				sign.setLine(2, "0");
				sign.setLine(3, "0");
				sign.update();			
				return;
			}
		}
	}
}
