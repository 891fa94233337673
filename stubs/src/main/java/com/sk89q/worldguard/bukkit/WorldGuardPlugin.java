package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the WorldGuard plug-in: the regions of the one world, and, as WorldGuard does, an
 * explosion cancelled when one of its blocks lies in a region that denies that kind of explosion.
 */
public class WorldGuardPlugin extends JavaPlugin implements Listener {
    private final RegionManager regions = new RegionManager();

    public RegionManager getRegionManager(World world) {
        return regions;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onEntityExplode(EntityExplodeEvent event) {
        StateFlag flag = event.getEntityType() == EntityType.PRIMED_TNT ? DefaultFlag.TNT
                : event.getEntityType() == EntityType.CREEPER ? DefaultFlag.CREEPER_EXPLOSION : null;
        for (Block block : event.blockList()) {
            for (ProtectedRegion region : regions.getApplicableRegions(block.getLocation())) {
                if (flag != null && region.getFlag(flag) == StateFlag.State.DENY) {
                    event.setCancelled(true);
                    return;
                }
            }
        }
    }
}
