package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/** Stand-in for Bukkit's Server: its one world, its players, plug-ins, services and commands. */
public class Server {
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();

    /** The player of that name ignoring case, online or not, made on first use. */
    public Player getOfflinePlayer(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name, new Location(world, 0, 64, 0)));
    }

    /** The online player of that name ignoring case, else the online one whose name starts with it. */
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) {
            return exact;
        }
        Player found = null;
        for (Player player : players.values()) {
            String lower = player.getName().toLowerCase();
            if (!player.isOnline() || !lower.startsWith(name.toLowerCase())) {
                continue;
            }
            if (found == null || lower.length() < found.getName().length()) {
                found = player;
            }
        }
        return found;
    }

    /** The online player of exactly that name, ignoring case. */
    public Player getPlayerExact(String name) {
        Player player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void addCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public void broadcastMessage(String message) {
        print("*", message);
    }

    /** Prints what someone is told, as [WHO] text, colour codes left out. */
    public static void print(String who, String message) {
        System.out.println("[" + who + "] " + message.replaceAll("\u00a7.", ""));
    }
}
