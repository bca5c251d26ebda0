// Stand-in of the host's API: something that happened, handed to the listeners.
package org.bukkit.event;

public abstract class Event {
}
