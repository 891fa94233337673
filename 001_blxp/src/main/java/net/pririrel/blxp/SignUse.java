package net.pririrel.blxp;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignUse implements Listener {

    public blXP plugin;

    public SignUse(blXP plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void Signator(PlayerInteractEvent event) {
        if (event.getClickedBlock() == null) {
            return;
        }
        if (event.getClickedBlock().getType().toString().startsWith("SIGN") || event.getClickedBlock().getType().toString().startsWith("WALL_SIGN")) {
            Sign sign = (Sign) event.getClickedBlock().getState();
            if (sign.getLine(0).equalsIgnoreCase("XP BANK") && sign.getLine(1).equals(event.getPlayer().getName()) && Integer.parseInt(sign.getLine(2)) > Integer.parseInt(sign.getLine(3))) {
                if (event.getPlayer().hasPermission("blxp.use")) {
                    event.getPlayer().giveExp(Integer.parseInt(sign.getLine(3))); //Give user exp amount from line4 text
                    int rexp = Integer.parseInt(sign.getLine(2)) - Integer.parseInt(sign.getLine(3)); //Calculates new EXP Bank amount (removes given from total)
                    sign.setLine(2, Integer.toString(rexp)); //Update sign with new EXP reserved
                    sign.update(); //Sign update.
                    String xpreplace = plugin.getConfig().getString("XP-From-Bank"); //Get message from language->config
                    String xpString = xpreplace.replace("<amount>", sign.getLine(3)); //Replace <amount> with real value from config
                    event.getPlayer().sendMessage(ChatColor.GREEN + xpString); //Sends user a message that he got XP from Bank
                    return;
                } else {
                    event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions")); //Error message
                    return;
                }
            } else if (sign.getLine(0).equalsIgnoreCase("XP BANK") && sign.getLine(1).equals(event.getPlayer().getName()) && Integer.parseInt(sign.getLine(2)) == Integer.parseInt(sign.getLine(3)) && Integer.parseInt(sign.getLine(2)) > 0) { //If the XP reserved is same as XP withdraw and is more than 0
                if (event.getPlayer().hasPermission("blxp.use")) {
                    event.getPlayer().giveExp(Integer.parseInt(sign.getLine(3))); //Give player ammount what he wants
                    String xpreplace = plugin.getConfig().getString("XP-From-Bank"); //Get message from language->config
                    String xpString = xpreplace.replace("<amount>", sign.getLine(3)); //Replace <amount> with real value from config
                    event.getPlayer().sendMessage(ChatColor.GREEN + xpString); //Sends user a message that he got XP from Bank
                    sign.setLine(2, "0"); //If the XP is same user gets, set line 3 and 4 0
                    sign.setLine(3, "0");
                    sign.update(); //Update sign
                    return;
                } else {
                    event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions")); //Permission error
                    return;
                }
            } else if (sign.getLine(0).equalsIgnoreCase("XP BANK") && sign.getLine(1).equals(event.getPlayer().getName()) && Integer.parseInt(sign.getLine(3)) > Integer.parseInt(sign.getLine(2)) && Integer.parseInt(sign.getLine(2)) > 0) {
                if (event.getPlayer().hasPermission("blxp.use")) {
                    event.getPlayer().giveExp(Integer.parseInt(sign.getLine(2))); //Give from Line 3
                    String xpreplace = plugin.getConfig().getString("XP-From-Bank"); //Get message from language->config
                    String xpString = xpreplace.replace("<amount>", sign.getLine(2)); //Replace <amount> with the amount actually given
                    event.getPlayer().sendMessage(ChatColor.GREEN + xpString);
                    sign.setLine(2, "0");
                    sign.setLine(3, "0");
                    sign.update();
                    return;
                } else {
                    event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
                    return;
                }
            }
        }
    }

}
