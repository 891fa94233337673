/*
 * Clears the drops and XP of a Creature that dies near a spawner block when Block-Spawner is on,
 * searching a cube that reaches Block-Radius blocks out from the death spot on each axis.
 */
package net.pririrel.blxp;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Creature;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class mobDrops implements Listener { //If death

    blXP plugin;

    public mobDrops(blXP plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void cancelDrops(final EntityDeathEvent event) { //When entity dies
        Location loc = event.getEntity().getLocation();
        // Each range runs from the position minus the radius, truncated to int, up to the position
        // plus the radius; at x 5.5 with radius 3, cx runs from 2 to 8. The first matching block
        // ends the whole search.
        for (int cx = (int) (loc.getX() - plugin.getConfig().getInt("Block-Radius")); cx <= loc.getX() + plugin.getConfig().getInt("Block-Radius"); cx++) {
            for (int cy = (int) (loc.getY() - plugin.getConfig().getInt("Block-Radius")); cy <= loc.getY() + plugin.getConfig().getInt("Block-Radius"); cy++) {
                for (int cz = (int) (loc.getZ() - plugin.getConfig().getInt("Block-Radius")); cz <= loc.getZ() + plugin.getConfig().getInt("Block-Radius"); cz++) {
                    Block b = loc.getWorld().getBlockAt(cx, cy, cz);
                    if (plugin.getConfig().getBoolean("Block-Spawner") && b.getTypeId() == 52 && event.getEntity() instanceof Creature) { //52 is spawner ID
                        event.getDrops().clear();
                        event.setDroppedExp(0);
                        return;
                    }
                }
            }
        }
    }

}
