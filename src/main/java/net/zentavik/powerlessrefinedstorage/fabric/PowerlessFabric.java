package net.zentavik.powerlessrefinedstorage.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;
import net.zentavik.powerlessrefinedstorage.core.Outcome;
import net.zentavik.powerlessrefinedstorage.core.PowerlessCore;
import net.zentavik.powerlessrefinedstorage.core.PowerlessLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric entry point; the whole job is in {@link PowerlessCore}.
 *
 * <p>Each entrypoint tries to apply the change, until one attempt ends with an
 * outcome that is not worth retrying.
 */
public class PowerlessFabric implements ModInitializer, ClientModInitializer, DedicatedServerModInitializer {

    private static final Logger LOGGER = LoggerFactory.getLogger("Powerless RS");

    private static final PowerlessLog LOG = new PowerlessLog() {
        @Override
        public void info(String message) {
            // The message goes in as an argument to "{}", so braces inside it are not read as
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

    /** True once an attempt ended with an outcome that is not worth retrying. */
    private static boolean settled;

    @Override
    public void onInitialize() {
        applyOnce();
    }

    @Override
    public void onInitializeClient() {
        applyOnce();
    }

    @Override
    public void onInitializeServer() {
        applyOnce();
    }

    /**
     * Synchronized because settled is read and written here by several entrypoints. A retryable
     * outcome leaves settled false, so the next entrypoint tries again; on Fabric, the common
     * initializer runs and then the client or server one.
     */
    private static synchronized void applyOnce() {
        if (settled) return;
        Outcome outcome = PowerlessCore.apply(LOG);
        // DISABLED and REFINED_STORAGE_ABSENT also settle, so later entrypoints do nothing.
        if (!outcome.worthRetrying()) settled = true;
    }
}
