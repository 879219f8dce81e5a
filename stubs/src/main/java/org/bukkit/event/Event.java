// Stand-in for Bukkit's org.bukkit.event.Event: what the server hands to a listener's handlers.
package org.bukkit.event;

public abstract class Event {
}
