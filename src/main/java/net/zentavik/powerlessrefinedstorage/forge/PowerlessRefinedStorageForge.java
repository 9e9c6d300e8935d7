/*
 * Hooks a Forge mod into three lifecycle events and leaves every decision to PowerlessCore. Before
 * the server starts, it asks the core to apply the energy changes and warns when the outcome is
 * worth retrying. At common setup, it sets the creative flag on Refined Storage energy items
 * through EnergyDisplaySuppressor. While creative tabs are built, it removes the entries the core
 * marks redundant. All logging goes through one PowerlessLog adapter that prefixes messages for
 * the game logger.
 */
package net.zentavik.powerlessrefinedstorage.forge;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.zentavik.powerlessrefinedstorage.core.Outcome;
import net.zentavik.powerlessrefinedstorage.core.PowerlessCore;
import net.zentavik.powerlessrefinedstorage.core.PowerlessLog;
import net.zentavik.powerlessrefinedstorage.core.RedundantCreativeItems;

import org.slf4j.Logger;

/**
 * Forge entry point: applies the energy changes to Refined Storage before the
 * server starts, hides the energy display on its items and removes redundant
 * creative energy items from the creative tabs.
 */
@Mod(PowerlessRefinedStorageForge.MOD_ID)
public class PowerlessRefinedStorageForge {

	public static final String MOD_ID = "powerless_refinedstorage";

	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Gives the core and the suppressor one logging sink that writes to SLF4J with a fixed prefix.
	 */
	private static final PowerlessLog LOG = new PowerlessLog() {
		@Override
		public void info(final String message) {
			LOGGER.info("[Powerless RS] {}", message);
		}

		@Override
		public void warn(final String message, final Throwable error) {
			// A null error uses the placeholder form; otherwise the message is concatenated so the
			// throwable stays the last argument and its stack trace is printed.
			if (error == null) {
				LOGGER.warn("[Powerless RS] {}", message);
			} else {
				LOGGER.warn("[Powerless RS] " + message, error);
			}
		}
	};

	/**
	 * Set by the first tab that loses items, so the info line appears once per instance even
	 * though the event fires for every tab.
	 */
	private boolean loggedCreativeHiding;

	public PowerlessRefinedStorageForge() {
		// The server-start listener goes on the game bus, while setup and tab building are mod-bus
		// events.
		MinecraftForge.EVENT_BUS.addListener(this::onServerAboutToStart);

		final IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		modBus.addListener(this::onCommonSetup);
		modBus.addListener(this::onBuildCreativeTabContents);
	}

	private void onBuildCreativeTabContents(final BuildCreativeModeTabContentsEvent event) {
		if (!PowerlessCore.isEnforcementEnabled()) {
			return;
		}
		// The decision stays in core; Forge APIs only gather input and apply the removals.
		final List<ItemStack> redundantStacks = new ArrayList<>();
		for (final Map.Entry<ItemStack, ?> entry : event.getEntries()) {
			final ItemStack stack = entry.getKey();
			final ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
			if (id != null && RedundantCreativeItems.matches(id.m_135827_(), id.m_135815_())) {
				redundantStacks.add(stack);
			}
		}
		// Removal waits until the loop ends so the entries collection is not changed while it is
		// being iterated.
		redundantStacks.forEach(stack -> event.getEntries().remove(stack));

		if (!redundantStacks.isEmpty() && !loggedCreativeHiding) {
			loggedCreativeHiding = true;
			LOGGER.info("[Powerless RS] Hid {} creative energy item(s) from tab {}", redundantStacks.size(),
					event.getTabKey().m_135782_());
		}
	}

	private void onCommonSetup(final FMLCommonSetupEvent event) {
		if (!PowerlessCore.isEnforcementEnabled()) {
			return;
		}
		// Only items whose flag goes from false to true are counted, so a second run returns zero
		// and logs nothing.
		final int hidden = EnergyDisplaySuppressor.suppress(LOG);
		if (hidden > 0) {
			LOG.info("Hid the energy bar and tooltip on " + hidden + " Refined Storage item(s) - the energy no "
					+ "longer runs down. Refined Storage 2.x does this itself; 1.x has no such option.");
		}
	}

	private void onServerAboutToStart(final ServerAboutToStartEvent event) {
		final Outcome outcome = PowerlessCore.apply(LOG);
		if (outcome.worthRetrying()) {
			LOG.warn("Refined Storage's energy settings could not be changed. The network will still need "
					+ "power. Please report this with the log above.", null);
		}
	}
}
