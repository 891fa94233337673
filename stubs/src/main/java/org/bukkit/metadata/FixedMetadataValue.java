package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's FixedMetadataValue: a mark a plug-in puts on a block. */
public class FixedMetadataValue {
    public FixedMetadataValue(Plugin owningPlugin, Object value) {
    }
}
