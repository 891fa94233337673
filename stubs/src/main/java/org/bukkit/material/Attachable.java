package org.bukkit.material;

import org.bukkit.block.BlockFace;

/** Stand-in for Bukkit's Attachable: material that hangs on a neighbouring block. */
public interface Attachable {
    BlockFace getAttachedFace();
}
