package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.flags.Flag;

import org.bukkit.Location;

/** Stand-in for WorldGuard's ProtectedRegion: a cuboid with an id and flags. */
public class ProtectedRegion {
    private final String id;
    private final int[] min;
    private final int[] max;
    private final Map<Flag<?>, Object> flags = new HashMap<>();

    public ProtectedRegion(String id, int[] corner1, int[] corner2) {
        this.id = id;
        min = new int[3];
        max = new int[3];
        for (int i = 0; i < 3; i++) {
            min[i] = Math.min(corner1[i], corner2[i]);
            max[i] = Math.max(corner1[i], corner2[i]);
        }
    }

    public String getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public <V> V getFlag(Flag<V> flag) {
        return (V) flags.get(flag);
    }

    public <V> void setFlag(Flag<V> flag, V value) {
        flags.put(flag, value);
    }

    /**
     * A point at x 10.5 in a region whose max x is 10 counts as outside here, where a WorldGuard
     * cuboid holds the whole block.
     */
    public boolean contains(Location loc) {
        double[] point = {loc.getX(), loc.getY(), loc.getZ()};
        for (int i = 0; i < 3; i++) {
            if (point[i] < min[i] || point[i] > max[i]) {
                return false;
            }
        }
        return true;
    }
}
