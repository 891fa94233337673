package net.pririrel.blxp;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class SignProtect implements Listener {

    public blXP plugin;

    public SignProtect(blXP plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void ExplosionProtect(EntityExplodeEvent event) {
        Location loc = event.getEntity().getLocation();
        for (int cx = (int) (loc.getX() - plugin.getConfig().getInt("Explosives-Radius")); cx <= loc.getX() + plugin.getConfig().getInt("Explosives-Radius"); cx++) {
            for (int cy = (int) (loc.getY() - plugin.getConfig().getInt("Explosives-Radius")); cy <= loc.getY() + plugin.getConfig().getInt("Explosives-Radius"); cy++) {
                for (int cz = (int) (loc.getZ() - plugin.getConfig().getInt("Explosives-Radius")); cz <= loc.getZ() + plugin.getConfig().getInt("Explosives-Radius"); cz++) {
                    Block b = loc.getWorld().getBlockAt(cx, cy, cz);
                    if (plugin.getConfig().getBoolean("Block-Explosives") && (b.getTypeId() == 63 || b.getTypeId() == 68)) { //63 and 68 are sign post and wall sign IDs
                        event.setCancelled(true);
                        return;
                    }
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void wbrestore(PlayerJoinEvent event) { //When player join server
        int xp = plugin.getplConfig().getInt("XP-RESTORE." + event.getPlayer().getName());  //xp amount for restore
        String xpreplace = plugin.getConfig().getString("Msg-login-restore"); //Get message from language-> config
        String xpString = xpreplace.replace("<amount>", Integer.toString(xp)); //Replace <amount> with real value from config
        if (xp > 0) { //If XP variable (read from players.yml) is more than 0 player gets message informing this
            event.getPlayer().sendMessage(ChatColor.GREEN + xpString);
            return;
        } else {
            return;
        }
    }

}
