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
		if (event.getClickedBlock() == null)
		{
			return;
		}
		
		if (event.getClickedBlock().getType().toString().startsWith("SIGN") || event.getClickedBlock().getType().toString().startsWith("WALL_SIGN"))
		{
			Sign perkele = (Sign) event.getClickedBlock().getState();
			if ((perkele.getLine(0).equalsIgnoreCase("XP BANK")) && (perkele.getLine(1).toString().equals(event.getPlayer().getName().toString())) && (Integer.parseInt(perkele.getLine(2)) > Integer.parseInt(perkele.getLine(3))))
			{
				if (!event.getPlayer().hasPermission("blxp.use"))
				{
					event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
					return;
				}
			
				event.getPlayer().giveExp(Integer.parseInt(perkele.getLine(3)));
				int rexp = Integer.parseInt(perkele.getLine(2)) - Integer.parseInt(perkele.getLine(3));
				perkele.setLine(2, Integer.toString(rexp));
				perkele.update();
				String xpreplace = plugin.getConfig().getString("XP-From-Bank");
				String xpString = xpreplace.replace("<amount>",perkele.getLine(3));
			
				event.getPlayer().sendMessage(ChatColor.GREEN + xpString);	
				return;
			}
		
			else if ((perkele.getLine(0).equalsIgnoreCase("XP BANK")) && (perkele.getLine(1).toString().equals(event.getPlayer().getName().toString())) && (Integer.parseInt(perkele.getLine(2)) == Integer.parseInt(perkele.getLine(3))) && (Integer.parseInt(perkele.getLine(2)) > 0))
			{
				if (!event.getPlayer().hasPermission("blxp.use"))
				{
					event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
					return;
				}
			
				event.getPlayer().giveExp(Integer.parseInt(perkele.getLine(3)));
				String xpreplace = plugin.getConfig().getString("XP-From-Bank");
				String xpString = xpreplace.replace("<amount>",perkele.getLine(3));
			
				event.getPlayer().sendMessage(ChatColor.GREEN + xpString);	
			
				perkele.setLine(2, "0");
				perkele.setLine(3, "0");
				perkele.update();
				return;
			}
		
			else if ((perkele.getLine(0).equalsIgnoreCase("XP BANK")) && (perkele.getLine(1).toString().equals(event.getPlayer().getName().toString())) && (Integer.parseInt(perkele.getLine(3)) > Integer.parseInt(perkele.getLine(2))) && (Integer.parseInt(perkele.getLine(2)) > 0))
			{
				if (!event.getPlayer().hasPermission("blxp.use"))
				{
					event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
					return;
				}
			
				event.getPlayer().giveExp(Integer.parseInt(perkele.getLine(2)));
				String xpreplace = plugin.getConfig().getString("XP-From-Bank");
				String xpString = xpreplace.replace("<amount>",perkele.getLine(2));
			
				event.getPlayer().sendMessage(ChatColor.GREEN + xpString);	
				perkele.setLine(2, "0");
				perkele.setLine(3, "0");
				perkele.update();			
				return;
			}
		}
	}
}
