package org.bukkit.event;

/** Stand-in for Bukkit's Event; it holds whether a handler cancelled it. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
