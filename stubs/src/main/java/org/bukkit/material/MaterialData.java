package org.bukkit.material;

/** Stand-in for Bukkit's MaterialData: what a block state holds beyond its type. */
public class MaterialData {
}
