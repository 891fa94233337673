package org.bukkit.event;

/** Stand-in for Bukkit's EventPriority, called from LOWEST to MONITOR. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
