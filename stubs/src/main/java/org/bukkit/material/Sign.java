package org.bukkit.material;

import org.bukkit.block.BlockFace;

/** Stand-in for Bukkit's sign material: a sign post hangs on the block below, a wall sign on its side. */
public class Sign extends MaterialData implements Attachable {
    private final BlockFace attachedFace;

    public Sign(BlockFace attachedFace) {
        this.attachedFace = attachedFace;
    }

    @Override
    public BlockFace getAttachedFace() {
        return attachedFace;
    }
}
