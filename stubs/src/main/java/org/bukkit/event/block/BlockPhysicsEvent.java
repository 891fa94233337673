package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's BlockPhysicsEvent: a neighbour of the block changed. */
public class BlockPhysicsEvent extends BlockEvent {
    public BlockPhysicsEvent(Block block) {
        super(block);
    }
}
