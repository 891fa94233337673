package com.sk89q.worldguard.protection.flags;

/** Stand-in for WorldGuard's DefaultFlag: the explosion flags. */
public final class DefaultFlag {
    public static final StateFlag TNT = new StateFlag("tnt");
    public static final StateFlag CREEPER_EXPLOSION = new StateFlag("creeper-explosion");

    private DefaultFlag() {
    }
}
