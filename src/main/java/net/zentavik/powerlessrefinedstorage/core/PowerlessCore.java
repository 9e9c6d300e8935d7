package net.zentavik.powerlessrefinedstorage.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Switches off Refined Storage's energy requirement, through reflection, so
 * nothing here depends on a compiled-against version of that mod.
 *
 * <ul>
 *   <li><b>Refined Storage 1.x:</b> the {@code useEnergy} toggle of each
 *       section of {@code com.refinedmods.refinedstorage.RS.SERVER_CONFIG}:
 *       Controller, Portable Grid, Wireless Grid, Wireless Fluid Grid and
 *       Wireless Crafting Monitor.</li>
 *   <li><b>Refined Storage 2.x / 3.x:</b> the single {@code requireEnergy}
 *       toggle of
 *       {@code com.refinedmods.refinedstorage.common.Platform.INSTANCE.getConfig()}.</li>
 * </ul>
 *
 * <p>Where the toggle is a wrapped config value, the new value is first put
 * into its private {@code cachedValue} field so the config file stays
 * untouched; only if that does not take is the value's {@code set} method
 * used, which may write it to the config file.
 */
public final class PowerlessCore {

    /** System property that turns enforcement off when set to {@code false}. */
    public static final String ENFORCE_PROPERTY = "powerless.enforce";

    // --- Refined Storage 1.x ----------------------------------------------
    private static final String RS1_ENTRY_POINT = "com.refinedmods.refinedstorage.RS";
    private static final String RS1_CONFIG_FIELD = "SERVER_CONFIG";
    private static final String RS1_TOGGLE_FIELD = "useEnergy";
    private static final String RS1_TOGGLE_GETTER = "getUseEnergy";

    /** Getter on the server config for each section carrying a {@code useEnergy} toggle, and its display name. */
    private static final String[][] RS1_SECTIONS = {
        { "getController", "Controller" },
        { "getPortableGrid", "Portable Grid" },
        { "getWirelessGrid", "Wireless Grid" },
        { "getWirelessFluidGrid", "Wireless Fluid Grid" },
        { "getWirelessCraftingMonitor", "Wireless Crafting Monitor" },
    };

    // --- Refined Storage 2.x / 3.x ----------------------------------------
    private static final String RS2_PLATFORM = "com.refinedmods.refinedstorage.common.Platform";
    private static final String RS2_PLATFORM_INSTANCE = "INSTANCE";
    private static final String RS2_CONFIG_GETTER = "getConfig";
    private static final String RS2_TOGGLE_FIELD = "requireEnergy";
    private static final String RS2_TOGGLE_GETTER = "isRequireEnergy";

    /** Private field of a wrapped config value that holds its current value. */
    private static final String CACHED_VALUE_FIELD = "cachedValue";
    /** Set once an attempt switched energy off or found it already off. */
    private static volatile boolean powerless;

    private PowerlessCore() {
    }

    /** Whether Refined Storage is known to be switched off for this process. */
    public static boolean isPowerless() {
        return powerless;
    }

    /** False only when an admin set {@code -Dpowerless.enforce=false}. */
    public static boolean isEnforcementEnabled() {
        // A missing property means "true". Only the word false, in any case and with surrounding
        // spaces, disables enforcement; " FALSE " disables it, while "no" or "0" keep enforcing.
        return !"false".equalsIgnoreCase(System.getProperty(ENFORCE_PROPERTY, "true").trim());
    }

    /**
     * Switches the toggles off and reports what happened. A write is verified
     * by reading the toggle back afterwards.
     */
    public static Outcome apply(PowerlessLog log) {
        // The flag is latched: it is set on success and never cleared, so a later FAILED or
        // DISABLED attempt does not make isPowerless() false again.
        Outcome outcome = applyInternal(log);
        if (outcome == Outcome.APPLIED || outcome == Outcome.ALREADY_POWERLESS) {
            powerless = true;
        }
        return outcome;
    }

    /**
     * Enforcement is checked before any class lookup, so a disabled run never loads or initialises
     * Refined Storage classes.
     */
    private static Outcome applyInternal(PowerlessLog log) {
        if (!isEnforcementEnabled()) {
            log.info("Disabled by -D" + ENFORCE_PROPERTY + "=false; leaving Refined Storage alone.");
            return Outcome.DISABLED;
        }

        // 1.x is probed first; if both entry classes resolve, the 2.x/3.x path is never tried.
        Class<?> rs1 = findClass(RS1_ENTRY_POINT);
        if (rs1 != null) {
            return applyToRefinedStorage1(rs1, log);
        }

        Class<?> platform = findClass(RS2_PLATFORM);
        if (platform != null) {
            return applyToRefinedStorage2Plus(platform, log);
        }

        log.info("Refined Storage is not installed; nothing to do.");
        return Outcome.REFINED_STORAGE_ABSENT;
    }

    // ---------------------------------------------------------------- 1.x

    private static Outcome applyToRefinedStorage1(Class<?> entryPoint, PowerlessLog log) {
        Object serverConfig;
        try {
            serverConfig = entryPoint.getField(RS1_CONFIG_FIELD).get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            log.warn("Found Refined Storage 1.x but could not read "
                    + RS1_ENTRY_POINT + "." + RS1_CONFIG_FIELD
                    + "; leaving energy settings untouched.", e);
            return Outcome.UNRECOGNISED_REFINED_STORAGE;
        }
        // A null config is treated as not yet loaded and reported as retryable.
        if (serverConfig == null) {
            // Config not available yet.
            return Outcome.UNRECOGNISED_REFINED_STORAGE;
        }

        List<String> flipped = new ArrayList<>();
        List<String> alreadyOff = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        boolean persisted = false;
        // Sections are handled independently: one missing getter or failed write marks only that
        // section failed, and the rest are still tried.
        for (String[] section : RS1_SECTIONS) {
            Object part = readNoArg(serverConfig, section[0]);
            if (part == null) {
                failed.add(section[1]);
                continue;
            }
            // A section whose getter already reports false needs no write.
            if (Boolean.FALSE.equals(invokeBooleanGetter(part, RS1_TOGGLE_GETTER))) {
                alreadyOff.add(section[1]);
                continue;
            }
            Write write = disableToggle(part, RS1_TOGGLE_FIELD, log);
            // Read the switch back rather than trust the write.
            boolean stuck = Boolean.FALSE.equals(invokeBooleanGetter(part, RS1_TOGGLE_GETTER));
            // If the getter cannot be read, stuck stays false and the section counts as failed,
            // even after a successful write.
            if (write == Write.FAILED || !stuck) {
                failed.add(section[1]);
            } else {
                flipped.add(section[1]);
                // One section that needed set() is enough for the whole report to warn that the
                // config file was changed.
                persisted |= (write == Write.PERSISTED);
            }
        }
        return report("Refined Storage 1.x", flipped, alreadyOff, failed, persisted, log);
    }

    // --------------------------------------------------------------- 2.x/3.x

    private static Outcome applyToRefinedStorage2Plus(Class<?> platform, PowerlessLog log) {
        Object config;
        try {
            Object instance = platform.getField(RS2_PLATFORM_INSTANCE).get(null);
            if (instance == null) {
                return Outcome.UNRECOGNISED_REFINED_STORAGE; // platform not initialised yet
            }
            config = platform.getMethod(RS2_CONFIG_GETTER).invoke(instance);
        } catch (ReflectiveOperationException | RuntimeException e) {
            log.warn("Found Refined Storage 2.x/3.x but could not reach its config through "
                    + RS2_PLATFORM + "; leaving energy settings untouched.", e);
            return Outcome.UNRECOGNISED_REFINED_STORAGE;
        }
        if (config == null) {
            return Outcome.UNRECOGNISED_REFINED_STORAGE;
        }

        String flavour = "Refined Storage " + flavourOf(config);
        // A toggle whose getter already reports false needs no write.
        if (Boolean.FALSE.equals(invokeBooleanGetter(config, RS2_TOGGLE_GETTER))) {
            // Reported as already off, so report() returns ALREADY_POWERLESS.
            return report(flavour, List.of(), List.of(RS2_TOGGLE_FIELD), List.of(), false, log);
        }
        Write write = disableToggle(config, RS2_TOGGLE_FIELD, log);
        // If isRequireEnergy is missing, the read-back is null and a successful write still counts
        // as failed, giving a retryable FAILED.
        boolean stuck = write != Write.FAILED && Boolean.FALSE.equals(invokeBooleanGetter(config, RS2_TOGGLE_GETTER));
        return (write == Write.FAILED || !stuck)
                ? report(flavour, List.of(), List.of(), List.of(RS2_TOGGLE_FIELD), false, log)
                : report(flavour, List.of(RS2_TOGGLE_FIELD), List.of(), List.of(), write == Write.PERSISTED, log);
    }

    // ----------------------------------------------------------------------

    /**
     * Writes {@code false} into the named field of an already-fetched config
     * object. A missing field is logged and counts as a failed write.
     */
    private static Write disableToggle(Object owner, String fieldName, PowerlessLog log) {
        Field field = findField(owner.getClass(), fieldName);
        if (field == null) {
            log.warn("Refined Storage is installed but has no '" + fieldName + "' field on "
                    + owner.getClass().getName() + ". "
                    + "This build is either older than the version that added the option, "
                    + "or newer than this mod knows about.", null);
            return Write.FAILED;
        }
        try {
            field.setAccessible(true);
            // Only the primitive type is written directly; any other field type, a boxed Boolean
            // included, is handed on as a config value wrapper.
            if (field.getType() == boolean.class) {
                // A plain boolean field can be written directly.
                field.setBoolean(owner, false);
                return Write.IN_MEMORY;
            }
            // Otherwise the field holds a config value wrapper.
            return setWrappedValue(field.get(owner), Boolean.FALSE, log);
        } catch (ReflectiveOperationException | RuntimeException e) {
            log.warn("Could not switch off " + fieldName + ".", e);
            return Write.FAILED;
        }
    }

    /** Where a switched-off value ended up. */
    private enum Write {
        /** Changed in memory only; the config file is untouched. */
        IN_MEMORY,
        /** Written through the value's {@code set} method, which may save it to the config file. */
        PERSISTED,
        FAILED
    }

    /**
     * Writes into a wrapped config value: first directly into its
     * {@code cachedValue} field, and if that does not take, through its
     * single-argument {@code set} method.
     */
    private static Write setWrappedValue(Object configValue, Object value, PowerlessLog log) {
        if (configValue == null) {
            return Write.FAILED;
        }

        // The field is looked up on the wrapper's class and its superclasses, so a subclass of the
        // wrapper still matches.
        Field cached = findField(configValue.getClass(), CACHED_VALUE_FIELD);
        if (cached != null) {
            try {
                cached.setAccessible(true);
                cached.set(configValue, value);
                // Confirm through get() that the poked value is what is handed out.
                if (value.equals(readNoArg(configValue, "get"))) {
                    return Write.IN_MEMORY;
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // fall back to set below
            }
        }
        // getMethods() lists only public methods, including inherited ones, in no fixed order. The
        // first one-argument set is used and no other overload is tried after it throws.
        for (Method setter : configValue.getClass().getMethods()) {
            if (!setter.getName().equals("set") || setter.getParameterCount() != 1) {
                continue;
            }
            try {
                setter.setAccessible(true);
                setter.invoke(configValue, value);
                return Write.PERSISTED;
            } catch (ReflectiveOperationException | RuntimeException e) {
                log.warn("Could not set a config value.", e);
                return Write.FAILED;
            }
        }
        // No log line here; the caller's read-back turns this into a logged failure.
        return Write.FAILED;
    }

    /** Turns the results of a run into log entries and an outcome. */
    private static Outcome report(
        String flavour,
        List<String> flipped,
        List<String> alreadyOff,
        List<String> failed,
        boolean persisted,
        PowerlessLog log
    ) {
        // Failures are logged even when other toggles were switched off, and such a mixed run
        // returns FAILED so it is retried.
        if (!failed.isEmpty()) {
            log.warn(flavour + ": could not switch off " + String.join(", ", failed) + ". "
                + "Those parts of Refined Storage will still need power.", null);
        }
        if (!flipped.isEmpty()) {
            String saving = persisted
                ? "this HAD to be written to Refined Storage's config file, so "
                    + "removing this mod will NOT restore normal energy behaviour on its "
                    + "own; set the values back by hand if you want power again."
                : "in memory only. The values in your Refined Storage config file are "
                    + "unchanged, so removing this mod restores normal energy behaviour.";
            log.info(flavour + ": switched off " + String.join(", ", flipped) + " - " + saving);
            return failed.isEmpty() ? Outcome.APPLIED : Outcome.FAILED;
        }
        // Nothing was switched off: everything was either already off or failed.
        if (!failed.isEmpty()) return Outcome.FAILED;
        if (!alreadyOff.isEmpty()) {
            log.info(flavour + " is already configured to run without energy; nothing to do.");
            return Outcome.ALREADY_POWERLESS;
        }
        // Reached only when all three lists are empty. The shown callers always name at least one
        // toggle, so this is never hit through apply().
        return Outcome.UNRECOGNISED_REFINED_STORAGE;
    }

    /** Names the build for the log, judged by the loader package of the config class. */
    private static String flavourOf(Object config) {
        String className = config.getClass().getName();
        // This is a substring match on the full class name, so ".fabric." anywhere in the package
        // counts.
        if (className.contains(".fabric.")) {
            return "2.x/3.x (Fabric)";
        }
        if (className.contains(".neoforge.")) {
            return "2.x/3.x (NeoForge)";
        }
        return "2.x/3.x";
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static Field findField(Class<?> type, String name) {
        // Object is never searched. The first declaration found wins, so a subclass field shadows
        // a same-named superclass field.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // keep walking: the field may be declared on a superclass
            }
        }
        return null;
    }

    private static Object readNoArg(Object target, String method) {
        try {
            // Only public no-argument methods are found. A missing method, an access error or an
            // exception thrown by the method all come back as null, the same as a real null
            // result.
            return target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Boolean invokeBooleanGetter(Object target, String getter) {
        Object value = readNoArg(target, getter);
        // null means "unknown". Callers compare with Boolean.FALSE.equals, so unknown never counts
        // as switched off.
        return (value instanceof Boolean b) ? b : null;
    }
}
