/*
 * Admin command that wipes a player's XP bank records. With one argument, it removes that name's
 * XP-BANKS entry. With a second argument of "sign", it also breaks that player's bank signs in
 * loaded chunks of the world named "world". It reports how many signs it found and how much XP
 * they held, and adds that total to the player's XP-RESTORE balance. It returns true in every
 * case, so non-admins, console senders and other argument counts get no reply.
 */
package net.pririrel.blxp;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class xpClear implements CommandExecutor,Listener {
    private final blXP plugin;
	public xpClear(blXP plugin) {
		this.plugin = plugin;
	}
 
	Logger log = Logger.getLogger("Minecraft");

	static int scount;
	static int xpcount;
	
	@Override
	public boolean onCommand (CommandSender sender,Command cmd,String label,String[] args) {

		if(args.length != 0)
		{
			if(sender instanceof Player && ((Player) sender).hasPermission("blxp.admin"))
			{
				if(args.length == 1)
				{
					// The key uses the online player's getName when getPlayerExact finds one,
					// otherwise the argument as typed.
					plugin.getplConfig().set("XP-BANKS." + (Bukkit.getServer().getPlayerExact(args[0]) == null ? args[0] : Bukkit.getServer().getPlayerExact(args[0]).getName()), null);
					plugin.saveplConfig();
					return true;
				}
				else if(args.length == 2)
				{
					if(args[1].equalsIgnoreCase("sign"))
					{
						plugin.getplConfig().set("XP-BANKS." + args[0], null);
						plugin.saveplConfig();
						
						// Only chunks currently loaded in "world" are searched; signs elsewhere
						// stay intact.
						for(Chunk chunk : Bukkit.getServer().getWorld("world").getLoadedChunks()) 
						{
							for(BlockState state : chunk.getTileEntities()) 
							{
								if(state instanceof Sign)
								{
									Sign sign = (Sign) state.getBlock().getState();
									
									if(sign.getLine(0).equalsIgnoreCase("XP BANK"))
									{
										// The owner is matched ignoring case, while the config
										// keys use args[0] exactly as typed.
										if (sign.getLine(1).equalsIgnoreCase(args[0]))
										{
											// Two signs holding 100 and 40 leave xpcount at 140
											// and scount at 2.
											xpcount = xpcount + Integer.parseInt(sign.getLine(2));
											sign.setType(Material.AIR);
											sign.update(true);
											scount++;
										}
									}
								}
							}
						}
						sender.sendMessage(ChatColor.GREEN +"found " +  scount + " signs with " + xpcount + " XP.");
						if(scount >0)
						{
							plugin.getplConfig().set("XP-RESTORE." + args[0], plugin.getplConfig().getInt("XP-RESTORE." +  args[0]) + xpcount);
							plugin.saveplConfig();
						}
						// The static counters are shared by every call, so they are reset before
						// the next clear.
						scount = 0;
						xpcount = 0;
						return true;
					}
				}
			}
		}
		return true;
	}
}
