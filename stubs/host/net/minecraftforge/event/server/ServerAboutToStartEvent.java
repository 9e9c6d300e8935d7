package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's server-about-to-start event, posted on the game bus. */
public class ServerAboutToStartEvent extends Event {
}
