package net.zentavik.powerlessrefinedstorage.core;

/**
 * Logging surface for the toggling logic, so it does not depend on a
 * particular loader's logger.
 */
public interface PowerlessLog {

    void info(String message);

    /**
     * error may be null, and the shown code passes null for warnings without an exception; the
     * message must then be logged on its own.
     */
    void warn(String message, Throwable error);
}
