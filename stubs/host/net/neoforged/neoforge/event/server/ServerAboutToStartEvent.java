package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's server-about-to-start event, posted on the game bus. */
public class ServerAboutToStartEvent extends Event {
}
