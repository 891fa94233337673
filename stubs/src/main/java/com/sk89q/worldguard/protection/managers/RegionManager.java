package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Location;

/** Stand-in for WorldGuard's RegionManager: the regions of one world. */
public class RegionManager {
    private final List<ProtectedRegion> regions = new ArrayList<>();

    /**
     * Adding a region whose id is already present keeps both here, where WorldGuard replaces the
     * old region of that id.
     */
    public void addRegion(ProtectedRegion region) {
        regions.add(region);
    }

    public ApplicableRegionSet getApplicableRegions(Location loc) {
        List<ProtectedRegion> found = new ArrayList<>();
        for (ProtectedRegion region : regions) {
            if (region.contains(loc)) {
                found.add(region);
            }
        }
        return new ApplicableRegionSet(found);
    }
}
