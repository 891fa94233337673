package org.bukkit;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's static access to the one running server. */
public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces a server already set, where Bukkit throws on a second call.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static Player getPlayerExact(String name) {
        return server.getPlayerExact(name);
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }
}
