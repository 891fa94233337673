package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colours blXP uses, each the section sign and its code. */
public enum ChatColor {
    GREEN('a'), RED('c'), LIGHT_PURPLE('d');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
