package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for Bukkit's Creature: a mob such as a zombie or a creeper. */
public class Creature extends Entity {
    public Creature(EntityType type, Location location) {
        super(type, location);
    }
}
