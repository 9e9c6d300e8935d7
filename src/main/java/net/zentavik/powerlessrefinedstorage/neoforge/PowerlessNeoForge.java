package net.zentavik.powerlessrefinedstorage.neoforge;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.zentavik.powerlessrefinedstorage.core.Outcome;
import net.zentavik.powerlessrefinedstorage.core.PowerlessCore;
import net.zentavik.powerlessrefinedstorage.core.PowerlessLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NeoForge lifecycle glue. The decision logic lives in {@link PowerlessCore}; this class only
 * triggers it.
 *
 * <p>The core is applied at {@link FMLCommonSetupEvent} and again at
 * {@link ServerAboutToStartEvent}, until an attempt reports that retrying is no longer worthwhile.
 */
@Mod(PowerlessNeoForge.MOD_ID)
public class PowerlessNeoForge {
    public static final String MOD_ID = "powerless_refinedstorage";
    private static final Logger LOGGER = LoggerFactory.getLogger("Powerless RS");
    private static final PowerlessLog LOG = new PowerlessLog() {
        @Override
        public void info(String message) {
            // Passing the message as an argument keeps any braces in it from being read as
            // placeholders.
            LOGGER.info("{}", message);
        }

        @Override
        public void warn(String message, Throwable error) {
            if (error == null) {
                LOGGER.warn("{}", message);
            } else {
                LOGGER.warn(message, error);
            }
        }
    };

    /**
     * Volatile because the two events can arrive on different threads, and a flag set during
     * common setup must be visible when the server starts.
     */
    private volatile boolean settled;

    public PowerlessNeoForge(IEventBus modEventBus) {
        modEventBus.addListener(FMLCommonSetupEvent.class, (FMLCommonSetupEvent event) -> applyOnce());
        NeoForge.EVENT_BUS.addListener(ServerAboutToStartEvent.class, (ServerAboutToStartEvent event) -> applyOnce());
    }

    private void applyOnce() {
        if (settled) {
            return;
        }
        // Both events call this. Once an outcome says retrying is not worthwhile, every later call
        // returns without applying again.
        Outcome outcome = PowerlessCore.apply(LOG);
        if (!outcome.worthRetrying()) {
            // Nothing more to gain from another attempt, so stop asking.
            settled = true;
        }
        // Otherwise wait for the next attempt.
    }
}
