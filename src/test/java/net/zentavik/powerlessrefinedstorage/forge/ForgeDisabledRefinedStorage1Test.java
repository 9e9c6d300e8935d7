/*
 * Runs the Forge sequence with Refined Storage 1.x and the enforce property set to false, and
 * checks that the tab, the items and the config all stay as they were.
 */
package net.zentavik.powerlessrefinedstorage.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.refinedmods.refinedstorage.RS;

import java.lang.reflect.Field;
import java.util.List;

import launcher.Launcher;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.zentavik.powerlessrefinedstorage.core.PowerlessCore;

import org.junit.jupiter.api.Test;

/** {@code -Dpowerless.enforce=false} on Forge: Refined Storage 1.x is left as it is. */
class ForgeDisabledRefinedStorage1Test {

	@Test
	void leavesTheTabTheEnergyDisplayAndTheConfigAlone() throws Exception {
		System.setProperty(PowerlessCore.ENFORCE_PROPERTY, "false");
		final List<String> tab = Launcher.forge(RS.class.getName(), PowerlessRefinedStorageForge.class.getName());

		// All five registered items stay in the tab.
		assertEquals(5, tab.size());
		// Iteration follows registration order, so this is the controller, which was created with
		// creative false.
		final Item controller = ForgeRegistries.ITEMS.iterator().next();
		final Field creative = controller.getClass().getDeclaredField("creative");
		// The field is private and has no getter, so it is read by reflection.
		creative.setAccessible(true);
		assertFalse(creative.getBoolean(controller));
		assertTrue(RS.SERVER_CONFIG.getController().getUseEnergy());
	}
}
