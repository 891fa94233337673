package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;
import org.bukkit.metadata.FixedMetadataValue;

/** Stand-in for Bukkit's BlockState: a copy of a block whose changes reach it on update(). */
public class BlockState {
    protected final Block block;
    private Material type;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    public Block getBlock() {
        return block;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public MaterialData getData() {
        return type.isSign() ? new org.bukkit.material.Sign(block.getAttachedFace()) : new MaterialData();
    }

    public boolean update() {
        return update(false);
    }

    /**
     * Ignores force, writes the type and returns true; Bukkit without force returns false and
     * writes nothing once the block's type has changed since.
     */
    public boolean update(boolean force) {
        if (block.getType() != type) {
            block.setType(type);
        }
        return true;
    }

    public void setMetadata(String key, FixedMetadataValue value) {
        block.metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return block.metadata.containsKey(key);
    }

    public World getWorld() {
        return block.getWorld();
    }

    public int getX() {
        return block.getX();
    }

    public int getY() {
        return block.getY();
    }

    public int getZ() {
        return block.getZ();
    }
}
