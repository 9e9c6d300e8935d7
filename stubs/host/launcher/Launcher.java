package launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in for the game and its mod loaders: creates the mods' entry classes
 * and fires the events Forge, NeoForge or Fabric fire, in the order they fire them.
 *
 * <p>{@code forge <@Mod class>...}, {@code neoforge <@Mod class>...} or {@code fabric [server|client]}.
 */
public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        String[] mods = Arrays.copyOfRange(args, 1, args.length);
        switch (args[0]) {
            case "forge" -> System.out.println("Creative tab holds: " + forge(mods));
            case "neoforge" -> neoforge(mods);
            case "fabric" -> fabric(mods.length > 0 ? mods[0] : "server");
            default -> throw new IllegalArgumentException("Expected forge, neoforge or fabric, not " + args[0]);
        }
    }

    /** Runs Forge's part and returns the ids of the items left in the one creative tab it built. */
    public static List<String> forge(String... mods) throws ReflectiveOperationException {
        construct(net.minecraftforge.fml.common.Mod.class, mods);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Only these three events are posted; Forge fires many more lifecycle events around them.
        modBus.post(new net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent());

        // Forge fires this event once per tab with that tab's own items; here a single event keyed
        // to the search tab is filled with every registered item.
        BuildCreativeModeTabContentsEvent tab = new BuildCreativeModeTabContentsEvent(
                new ResourceKey<CreativeModeTab>(new ResourceLocation("minecraft", "search")));
        for (Item item : ForgeRegistries.ITEMS) {
            tab.getEntries().put(new ItemStack(item), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }
        modBus.post(tab);

        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerAboutToStartEvent());

        List<String> ids = new ArrayList<>();
        for (Map.Entry<ItemStack, ?> entry : tab.getEntries()) {
            ids.add(String.valueOf(ForgeRegistries.ITEMS.getKey(entry.getKey().m_41720_())));
        }
        return ids;
    }

    private static void neoforge(String... mods) throws ReflectiveOperationException {
        net.neoforged.bus.api.IEventBus modBus = BusBuilder.builder().build();
        construct(net.neoforged.fml.common.Mod.class, mods, modBus);
        modBus.post(new net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent());
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.server.ServerAboutToStartEvent());
    }

    /** Calls the entrypoints that fabric.mod.json names: every {@code main}, then every one of the side. */
    private static void fabric(String side) throws Exception {
        JsonObject entrypoints;
        // Only the first /fabric.mod.json on the classpath is read, and its entrypoints must be
        // plain class-name strings; Fabric Loader gathers entrypoints from every mod's metadata
        // and also accepts object entries.
        try (Reader reader = new InputStreamReader(
                Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (String kind : List.of("main", side)) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                switch (kind) {
                    case "main" -> ((ModInitializer) entrypoint).onInitialize();
                    case "client" -> ((ClientModInitializer) entrypoint).onInitializeClient();
                    default -> ((DedicatedServerModInitializer) entrypoint).onInitializeServer();
                }
            }
        }
    }

    /** Constructs each {@code mod} entry class in the order given, as its loader does. */
    private static void construct(Class<? extends Annotation> mod, String[] classes, Object... arguments)
            throws ReflectiveOperationException {
        for (String name : classes) {
            Class<?> type = Class.forName(name);
            if (!type.isAnnotationPresent(mod)) {
                throw new IllegalArgumentException(name + " is not annotated @" + mod.getName());
            }
            type.getConstructors()[0].newInstance(arguments);
        }
    }
}
