package net.zentavik.powerlessrefinedstorage.forge;

import java.lang.reflect.Field;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.zentavik.powerlessrefinedstorage.core.PowerlessLog;

/**
 * Hides the energy bar and tooltip on Refined Storage's energy items by
 * setting their {@code creative} flag through reflection.
 */
final class EnergyDisplaySuppressor {

	private static final String[] ENERGY_ITEM_CLASSES = {
			"com.refinedmods.refinedstorage.item.blockitem.EnergyBlockItem",
			"com.refinedmods.refinedstorage.item.EnergyItem" };

	private static final String CREATIVE_FIELD = "creative";

	private EnergyDisplaySuppressor() {
	}

	/**
	 * Suppresses the energy readout on every registered Refined Storage energy item.
	 * Returns how many items were changed.
	 */
	static int suppress(final PowerlessLog log) {
		int changed = 0;
		for (final String className : ENERGY_ITEM_CLASSES) {
			changed += suppressFor(className, log);
		}
		return changed;
	}

	private static int suppressFor(final String className, final PowerlessLog log) {
		final Class<?> type;
		try {
			// Either class may be absent in a given Refined Storage version. LinkageError is
			// caught too, so a class that fails to load is skipped instead of aborting setup.
			type = Class.forName(className);
		} catch (ClassNotFoundException | LinkageError e) {
			// The class is not available, so there is nothing to change.
			return 0;
		}

		final Field creative;
		try {
			// Only a field declared directly on this class is found, not one inherited from a
			// superclass.
			creative = type.getDeclaredField(CREATIVE_FIELD);
			creative.setAccessible(true);
		} catch (NoSuchFieldException | RuntimeException e) {
			log.warn(className + " has no '" + CREATIVE_FIELD
					+ "' field, so the energy bar and tooltip are left as they are on those items.", e);
			return 0;
		}

		int changed = 0;
		for (final Item item : ForgeRegistries.ITEMS) {
			if (!type.isInstance(item)) {
				continue;
			}
			try {
				// Items already flagged are left alone and not counted, so a repeat call returns 0
				// for them.
				if (!creative.getBoolean(item)) {
					creative.setBoolean(item, true);
					changed++;
				}
			} catch (ReflectiveOperationException | RuntimeException e) {
				log.warn("Could not hide the energy display on " + item, e);
			}
		}
		return changed;
	}
}
