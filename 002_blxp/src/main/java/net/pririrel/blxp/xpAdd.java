/*
 * Lets a player move a chosen amount of their own experience onto a nearby sign whose first line
 * reads "xp bank" (in any case) and whose second line is their name. The command handler checks,
 * in order, that the sender is a player, holds "blxp.use", gave one non-negative integer no larger
 * than their total experience, and then scans a cube of blocks around them sized by
 * "XpAddCheck-Radius". On the first matching sign it rebuilds the player's experience without the
 * amount, adds the amount to the number on the sign's third line and sends the configured
 * confirmation. That third line is the same balance SignUse pays out from.
 */
package net.pririrel.blxp;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

// Adds xp to the sign based on given amount (up to player's experience amount)
public class xpAdd implements CommandExecutor, Listener {
    /**
     * Used only to read messages and the search radius from the plugin configuration.
     */
    private final blXP plugin;
    public xpAdd(blXP plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Returns false for a non-player sender and when no matching sign is in range; every other
     * path sends a message and returns true.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        //check if user is player
        if (!(sender instanceof Player)){
            sender.sendMessage(ChatColor.RED + "You must be a player!");
            return false;
        }

            cmd.getName().equalsIgnoreCase("xpadd");

                if (!((Player) sender).hasPermission("blxp.use")){
                    ((Player) sender).sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
                    return true;
                }

                //Arguments check.
                if (!(args.length == 1 ) || !args[0].matches("-?[0-9]+")){
                    sender.sendMessage(ChatColor.RED +  plugin.getConfig().getString("Error-Add-Syntax"));
                    return true;
                }

                //Amount must not be negative
                if (Integer.parseInt(args[0]) < 0){
                    sender.sendMessage(ChatColor.RED +  plugin.getConfig().getString("Error-Add-Syntax"));
                    return true;
                }

                //Check if enough EXP
                if (Integer.parseInt(args[0]) > ((Player) sender).getTotalExperience()){
                    sender.sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoXP"));
                    return true;
                }

                //Player location
                Location loc = ((Player) sender).getLocation();

                //Check blocks within the configured radius around player
                for (int cx = (int) (loc.getX() - plugin.getConfig().getInt("XpAddCheck-Radius")); cx <= loc.getX() + plugin.getConfig().getInt("XpAddCheck-Radius"); cx++) {
                    for (int cy = (int) (loc.getY() - plugin.getConfig().getInt("XpAddCheck-Radius")); cy <= loc.getY() + plugin.getConfig().getInt("XpAddCheck-Radius"); cy++) {
                        for (int cz = (int) (loc.getZ() - plugin.getConfig().getInt("XpAddCheck-Radius")); cz <= loc.getZ() + plugin.getConfig().getInt("XpAddCheck-Radius"); cz++) {
                            Block b = loc.getWorld().getBlockAt(cx, cy, cz);
                            // Only blocks of type id 63 or 68 are cast to Sign, so the cast below
                            // is reached just for those.
                            if (b.getTypeId() == 63 || b.getTypeId() == 68){
                                //Casting block to block state
                                Sign sign = (Sign) b.getState();

                                // The owner name on the second line must match exactly, while the
                                // header on the first line ignores case.
                                if (sign.getLine(0).equalsIgnoreCase("xp bank") && sign.getLine(1).equals(sender.getName())){
                                    // Level, bar and total are cleared before giveExp so the level
                                    // is recomputed from the new total; example: 100 total, adding
                                    // 30 gives back 70.
                                    int exptakas = ((Player) sender).getPlayer().getTotalExperience();
                                    ((Player) sender).setLevel(0);
                                    ((Player) sender).setExp(0);
                                    ((Player) sender).setTotalExperience(0);
                                    ((Player) sender).giveExp(exptakas - Integer.parseInt(args[0]));
                                    // The third line must hold an integer; example: balance 50
                                    // plus 30 becomes 80.
                                    int newxp = Integer.parseInt(sign.getLine(2)) + Integer.parseInt(args[0]);
                                    sign.setLine(2, Integer.toString(newxp));
                                    sign.update(true);

                                    //Send player message, using strings from the config
                                    String xpaddrep = plugin.getConfig().getString("XP-Bank-AddedXP");
                                    // Replaces every "<amount>" in the configured message with the
                                    // added amount.
                                    String xpAdd1 = xpaddrep.replace("<amount>", Integer.toString(Integer.parseInt(args[0])));
                                    sender.sendMessage(ChatColor.GREEN + xpAdd1);
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
    }
}
