package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.BlockState;

/** Stand-in for Bukkit's Chunk: a 16 by 16 column of the world and the signs in it. */
public class Chunk {
    final List<BlockState> tileEntities = new ArrayList<>();

    public BlockState[] getTileEntities() {
        return tileEntities.toArray(new BlockState[0]);
    }
}
