package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's PluginCommand: a command of plugin.yml, run by its executor or its plug-in. */
public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage, JavaPlugin plugin) {
        super(name, usage);
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return (executor != null ? executor : plugin).onCommand(sender, this, label, args);
    }
}
