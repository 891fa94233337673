package org.bukkit.entity;

/** Stand-in for Bukkit's EntityType: the kinds of entity the stand-in server makes. */
public enum EntityType {
    PLAYER, PRIMED_TNT, CREEPER, ZOMBIE, SKELETON, SPIDER
}
