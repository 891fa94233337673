package org.bukkit.block;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's Block: one place in the world, its type, a sign's lines and side, its metadata. */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private BlockFace attachedFace = BlockFace.DOWN;
    String[] lines = {"", "", "", ""};
    final Map<String, FixedMetadataValue> metadata = new HashMap<>();

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    /** Sets the type; a sign gets blank lines, and a block turned to air updates its neighbours. */
    public void setType(Material type) {
        Material old = this.type;
        this.type = type;
        lines = new String[] {"", "", "", ""};
        if (type == Material.AIR && old != Material.AIR) {
            world.applyPhysics(this);
        }
    }

    public BlockFace getAttachedFace() {
        return attachedFace;
    }

    public void setAttachedFace(BlockFace attachedFace) {
        this.attachedFace = attachedFace;
    }

    public BlockState getState() {
        return type.isSign() ? new Sign(this) : new BlockState(this);
    }

    /**
     * Always returns true and drops nothing, even on air; Bukkit drops the block's items and
     * returns false for air.
     */
    public boolean breakNaturally() {
        setType(Material.AIR);
        return true;
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /**
     * The plug-in is ignored, so the key's value goes whoever set it; Bukkit removes only that
     * plug-in's value.
     */
    public void removeMetadata(String key, Plugin owningPlugin) {
        metadata.remove(key);
    }
}
