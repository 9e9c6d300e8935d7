/*
 * Runs the Forge sequence with Refined Storage 1.x through the launcher and checks three effects:
 * the creative items are gone from the tab, every energy item is marked creative, and every config
 * section has energy off.
 */
package net.zentavik.powerlessrefinedstorage.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.refinedmods.refinedstorage.RS;
import com.refinedmods.refinedstorage.config.ServerConfig;

import java.lang.reflect.Field;
import java.util.List;

import launcher.Launcher;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The Forge job, with Refined Storage 1.x, as the launcher runs Forge. */
class ForgeJobRefinedStorage1Test {

	@Test
	void removesCreativeItemsHidesTheEnergyDisplayAndSwitchesEnergyOff() throws Exception {
		final List<String> tab = Launcher.forge(RS.class.getName(), PowerlessRefinedStorageForge.class.getName());

		// The two creative items are dropped, and the other three stay in registration order.
		assertEquals(List.of("refinedstorage:controller", "refinedstorage:wireless_grid", "refinedstorage:cable"), tab);
		for (final Item item : ForgeRegistries.ITEMS) {
			// Plain Items such as the cable have no creative field to check.
			if (item.getClass() != Item.class) {
				final Field creative = item.getClass().getDeclaredField("creative");
				creative.setAccessible(true);
				// Expected true even for controller and wireless_grid, which RS created with
				// false.
				assertTrue(creative.getBoolean(item), String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
			}
		}
		final ServerConfig config = RS.SERVER_CONFIG;
		for (final ServerConfig.Section section : List.of(config.getController(), config.getPortableGrid(),
				config.getWirelessGrid(), config.getWirelessFluidGrid(), config.getWirelessCraftingMonitor())) {
			assertFalse(section.getUseEnergy());
		}
	}
}
