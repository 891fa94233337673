package org.bukkit.command;

import org.bukkit.Server;

/** Stand-in for Bukkit's ConsoleCommandSender: what it is told is printed as [console] text. */
public class ConsoleCommandSender implements CommandSender {
    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        Server.print("console", message);
    }
}
