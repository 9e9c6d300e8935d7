package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's Event; it is a NeoForge bus event so the real bus can dispatch it. */
public class Event extends net.neoforged.bus.api.Event {
}
