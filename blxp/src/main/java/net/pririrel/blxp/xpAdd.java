/*
 * Moves a chosen amount of the calling player's experience into one of their own XP bank signs
 * near them. The command needs a player sender with blxp.use or blxp.admin and exactly one whole
 * number from 1 up to the player's current XP. It then scans a cube of blocks around the player.
 * The first bank sign found whose second line equals the sender's name gets the amount added to
 * its third line, and the same amount is taken from the player through xpFix.
 */
package net.pririrel.blxp;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class xpAdd implements CommandExecutor,Listener {
    private final blXP plugin;
	public xpAdd(blXP plugin) {
		this.plugin = plugin;
	}
	@Override
	public boolean onCommand (CommandSender sender,Command cmd,String label,String[] args) {
		
		if (!(sender instanceof Player)) 
		{
			sender.sendMessage(ChatColor.RED + "You must be a player!");
			return false;
		}

		xpFix XPown = new xpFix((Player) sender);
		
		if(!((Player) sender).hasPermission("blxp.use") && !((Player) sender).hasPermission("blxp.admin"))
		{
			sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
			return true;
		}
		// The regex accepts a leading minus so negative input passes here and is turned away by
		// the below-1 check.
		if(args.length != 1 || !args[0].matches("-?[0-9]+"))
		{
			sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-Add-Syntax"));
			return true;
		}

		if (Long.parseLong(args[0]) > XPown.getCurrentExp())
		{	
			sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoXP"));
			return true;
		}

		if (Long.parseLong(args[0]) < 1) 
		{	
			sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoXP"));
			return true;
		}

		Location loc = ((Player) sender).getLocation();

		// Bounds come from truncating the coordinate: at x 10.7 with radius 3, cx runs from 7
		// through 13, seven columns.
		for(int cx = (int) (loc.getX() - plugin.getConfig().getInt("XpAddCheck-Radius")); cx <= loc.getX() + plugin.getConfig().getInt("XpAddCheck-Radius"); cx++) {
			for(int cy = (int) (loc.getY() - plugin.getConfig().getInt("XpAddCheck-Radius")); cy <= loc.getY() + plugin.getConfig().getInt("XpAddCheck-Radius"); cy++) {
				for(int cz = (int) (loc.getZ() - plugin.getConfig().getInt("XpAddCheck-Radius")); cz <= loc.getZ() + plugin.getConfig().getInt("XpAddCheck-Radius"); cz++) {

					final Block b = loc.getWorld().getBlockAt(cx, cy, cz);

					if(b.getType() == Material.SIGN_POST || b.getType() == Material.WALL_SIGN )
					{
						Sign sign = (Sign) b.getState();

						if(sign.getLine(0).equalsIgnoreCase("xp bank"))
						{
							// The owner match is exact and case-sensitive, unlike the bank label
							// check above.
							if (sign.getLine(1).equals(sender.getName()))
							{
								// Prefixing "-" turns an amount of 50 into -50 so changeExp
								// removes it.
								XPown.changeExp(Integer.parseInt("-" + Integer.parseInt(args[0])));
	
								// The stored third line must parse as an int; 120 plus an added 50
								// becomes 170.
								int newxp = (Integer.parseInt(sign.getLine(2)) + Integer.parseInt(args[0]));
								sign.setLine(2, Integer.toString(newxp));
								sign.update(true);
								
								String xpaddrep = plugin.getConfig().getString("XP-Bank-AddedXP");
								String xpAdd1 = xpaddrep.replace("<amount>", Integer.toString(Integer.parseInt(args[0])));
								sender.sendMessage(ChatColor.GREEN + xpAdd1);
								// Returning here credits only the first matching sign even if
								// several are in range.
								return true;
							}
						}
					}
				}
			}
		}
		// No owned bank sign in range returns false, which makes Bukkit show the command's usage
		// text.
		return false;
	}
}
