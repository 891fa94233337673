/*
 * Lets the owner of an "XP BANK" sign withdraw experience by interacting with it: the third line
 * holds the balance and the fourth line the amount paid per click. One of three branches runs: a
 * balance above the amount pays the amount and lowers the balance, an equal positive balance pays
 * it all and sets zero, and a positive balance below the amount pays what remains and sets zero.
 * The permission check sits inside each branch, so the error only appears when the owner clicks a
 * sign that would pay out. The balance is the one xpAdd increases.
 */
package net.pririrel.blxp;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

// Handles usage of sign
public class SignUse implements Listener {
    /**
     * Used only to read configured message strings.
     */
    public blXP plugin;
    public SignUse(blXP plugin){
        this.plugin = plugin;
    }
    
    //Usage of the sign
    @EventHandler(priority = EventPriority.NORMAL)
    public void Signator(PlayerInteractEvent event){

        //Check if interact event is with sign
        if (event.getClickedBlock() == null){
            return;
        }
            //Normal sign/hanging
            if (event.getClickedBlock().getType().toString().startsWith("SIGN") || event.getClickedBlock().getType().toString().startsWith("WALL_SIGN")){

                //Cast clicked block to block state
                Sign sign = (Sign) event.getClickedBlock().getState();

                //Check if the line 1 is XP Bank and name on line 2 is you, if so get XP
                if (sign.getLine(0).equalsIgnoreCase("XP BANK") && sign.getLine(1).equals(event.getPlayer().getName()) && Integer.parseInt(sign.getLine(2)) > Integer.parseInt(sign.getLine(3))){
                    if (!event.getPlayer().hasPermission("blxp.use")){
                        event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
                        return;
                    }
                    event.getPlayer().giveExp(Integer.parseInt(sign.getLine(3)));
                    int rexp = Integer.parseInt(sign.getLine(2)) - Integer.parseInt(sign.getLine(3));
                    sign.setLine(2, Integer.toString(rexp));
                    // Writes the lowered balance back to the block so the next click reads it.
                    sign.update();
                    String xpreplace = plugin.getConfig().getString("XP-From-Bank");
                    String xpString = xpreplace.replace("<amount>", sign.getLine(3));
                    event.getPlayer().sendMessage(ChatColor.GREEN + xpString);
                }else if (sign.getLine(0).equalsIgnoreCase("XP BANK") && sign.getLine(1).equals(event.getPlayer().getName()) && Integer.parseInt(sign.getLine(2)) == Integer.parseInt(sign.getLine(3)) && Integer.parseInt(sign.getLine(2)) > 0){

                    //Check if player has permission to run blxp
                    if (!event.getPlayer().hasPermission("blxp.use")){
                        event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
                    return;
                    }

                    event.getPlayer().giveExp(Integer.parseInt(sign.getLine(3)));
                    String xpreplace = plugin.getConfig().getString("XP-From-Bank");
                    String xpString = xpreplace.replace("<amount>", sign.getLine(3));
                    event.getPlayer().sendMessage(ChatColor.GREEN +  xpString);
                    sign.setLine(2, "0");
                    sign.update();
                }else if (sign.getLine(0).equalsIgnoreCase("XP BANK") && sign.getLine(1).equals(event.getPlayer().getName()) && Integer.parseInt(sign.getLine(3)) > Integer.parseInt(sign.getLine(2)) && Integer.parseInt(sign.getLine(2)) > 0){


                    //Check if player has permission to run blxp
                    if (!event.getPlayer().hasPermission("blxp.use")){
                        event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
                        return;
                    }

                    event.getPlayer().giveExp(Integer.parseInt(sign.getLine(2)));
                    String xpreplace = plugin.getConfig().getString("XP-From-Bank");
                    // Reports the balance line rather than the per-click amount because that is
                    // what was paid.
                    String xpString = xpreplace.replace("<amount>", sign.getLine(2));
                    event.getPlayer().sendMessage(ChatColor.GREEN +  xpString);
                    sign.setLine(2, "0");
                    sign.update();
                }
            }
    }
}
