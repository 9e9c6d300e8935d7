package net.zentavik.powerlessrefinedstorage.core;

/**
 * How a single attempt to switch off Refined Storage's energy use turned out.
 */
public enum Outcome {

    /** Every energy toggle that was still on was switched off. */
    APPLIED,

    /** Everything Refined Storage offers was already switched off. */
    ALREADY_POWERLESS,

    /** The admin disabled enforcement with {@code -Dpowerless.enforce=false}. */
    DISABLED,

    /** Neither a 1.x nor a 2.x/3.x build of Refined Storage is present. */
    REFINED_STORAGE_ABSENT,

    /** Refined Storage is present but its config could not be reached. */
    UNRECOGNISED_REFINED_STORAGE,

    /** At least one toggle could not be switched off; Refined Storage will still need power there. */
    FAILED;


    /**
     * Whether another attempt later on could still achieve something: either
     * the config was unreachable, or a toggle could not be switched off.
     */
    public boolean worthRetrying() {
        // APPLIED, ALREADY_POWERLESS, DISABLED and REFINED_STORAGE_ABSENT are final. Only an
        // unreachable config or a toggle left on can still change on a later attempt.
        return this == UNRECOGNISED_REFINED_STORAGE || this == FAILED;
    }

}
