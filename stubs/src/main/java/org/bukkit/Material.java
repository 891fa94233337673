package org.bukkit;

/** Stand-in for Bukkit's Material: the blocks and drops the stand-in server uses, with their ids. */
public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), TNT(46), MOB_SPAWNER(52),
    SIGN_POST(63), WALL_SIGN(68), ARROW(262), STRING(287), SULPHUR(289), BONE(352), ROTTEN_FLESH(367);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isSign() {
        return this == SIGN_POST || this == WALL_SIGN;
    }
}
