package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.block.BlockPhysicsEvent;

/** Stand-in for Bukkit's World: the blocks set so far, air everywhere else. */
public class World {
    private final Map<String, Block> blocks = new LinkedHashMap<>();

    public String getName() {
        return "world";
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
    }

    /**
     * Only chunks holding a non-air block count as loaded, and only signs are listed as tile
     * entities; Bukkit reports chunks in memory and every tile entity.
     */
    public Chunk[] getLoadedChunks() {
        Map<String, Chunk> chunks = new LinkedHashMap<>();
        for (Block block : blocks.values()) {
            if (block.getType() != Material.AIR) {
                Chunk chunk = chunks.computeIfAbsent((block.getX() >> 4) + "," + (block.getZ() >> 4), key -> new Chunk());
                if (block.getType().isSign()) {
                    chunk.tileEntities.add(block.getState());
                }
            }
        }
        return chunks.values().toArray(new Chunk[0]);
    }

    /** A block that turned to air updates its six neighbours; a sign left hanging on air falls. */
    public void applyPhysics(Block block) {
        for (BlockFace face : BlockFace.values()) {
            Block neighbour = block.getRelative(face);
            BlockPhysicsEvent event = new BlockPhysicsEvent(neighbour);
            Bukkit.getServer().getPluginManager().callEvent(event);
            if (!event.isCancelled() && neighbour.getType().isSign()
                    && neighbour.getRelative(neighbour.getAttachedFace()).getType() == Material.AIR) {
                neighbour.setType(Material.AIR);
            }
        }
    }
}
