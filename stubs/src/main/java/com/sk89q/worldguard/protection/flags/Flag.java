package com.sk89q.worldguard.protection.flags;

/** Stand-in for WorldGuard's Flag: a named setting of a region, of values of type T. */
public class Flag<T> {
    private final String name;

    public Flag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
