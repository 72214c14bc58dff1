// Stand-in for Forge 47's mod loading (FML): finds the mod, loads it, posts the loading events, prints what got registered.
package net.minecraftforge.fml.loading;

import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class StandInLauncher {
    private static String modId;

    public static synchronized void boot() {
        if (modId != null) return;
        try {
            URL toml = StandInLauncher.class.getClassLoader().getResource("META-INF/mods.toml");
            // Only the first modId in mods.toml is used; FML loads every mod listed there.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            m.find();
            modId = m.group(1);
            // the classes next to mods.toml (directory or jar) that name @Mod or @Mod.EventBusSubscriber
            URI uri = toml.toURI();
            Path root = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    // Classes are picked by searching their bytes for the Mod descriptor, where
                    // FML scans annotations with ASM.
                    if (p.toString().endsWith(".class") && new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod"))
                        classes.add(Class.forName(root.relativize(p).toString().replace(".class", "").replace('/', '.'), false, StandInLauncher.class.getClassLoader()));
                }
            }
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                // Subscribers are registered whatever their modid and dist, and before the mod is
                // constructed; FML checks both and constructs the mod first.
                if (s != null) (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
            for (Class<?> c : classes) if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) c.getDeclaredConstructor().newInstance();
            List<ForgeRegistry<?>> registries = new ArrayList<>(ForgeRegistry.ALL.values());
            registries.sort(Comparator.comparingInt((ForgeRegistry<?> r) -> r == ForgeRegistries.BLOCKS ? 0 : r == ForgeRegistries.ITEMS ? 1 : 2));
            for (ForgeRegistry<?> r : registries) modBus.post(new RegisterEvent(r));
            // Events go out one by one on this thread; FML dispatches lifecycle events such as the
            // setup events in parallel across mods.
            for (Event e : List.of(new EntityAttributeCreationEvent(), new SpawnPlacementRegisterEvent(), new RegisterCapabilitiesEvent(), new FMLCommonSetupEvent(),
                    new EntityRenderersEvent.RegisterLayerDefinitions(), new EntityRenderersEvent.RegisterRenderers(), new RegisterColorHandlersEvent.Block(),
                    new RegisterColorHandlersEvent.Item(), new FMLClientSetupEvent())) modBus.post(e);
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    public static void main(String[] args) throws Exception {
        boot();
        // Data runs here boot fully first, setup events included; Forge's data run skips the setup
        // events.
        if (args.length > 1 && args[0].equals("data")) {
            DataGenerator generator = new DataGenerator(Path.of(args[1]));
            FMLJavaModLoadingContext.get().getModEventBus().post(new GatherDataEvent(generator, new ExistingFileHelper(), true));
            for (Path p : generator.run()) System.out.println("wrote " + p);
            return;
        }
        for (ForgeRegistry<?> r : ForgeRegistry.ALL.values()) {
            for (Object v : r.getValues()) {
                ResourceLocation key = ((ForgeRegistry<Object>) r).getKey(v);
                if (!key.m_135827_().equals(modId)) continue;
                String more = "";
                if (v instanceof EntityType<?> t && EntityAttributeCreationEvent.supplierFor(t) != null) more = " attributes " + EntityAttributeCreationEvent.supplierFor(t).values();
                if (v instanceof CreativeModeTab tab) more = " items " + tab.m_261235_().stream().map(s -> id(s.m_41720_())).toList();
                System.out.println(r.name + " " + key + more);
            }
        }
        for (SimpleChannel c : NetworkRegistry.CHANNELS) c.messages.values().forEach(m -> System.out.println("message " + c.name + " " + m.id + " " + m.type.getSimpleName() + " " + m.direction));
        CapabilityManager.CAPABILITIES.values().forEach(c -> System.out.println("capability " + c.name + (c.isRegistered() ? "" : " (not registered)")));
        print("screen", MenuScreens.SCREENS.keySet());
        print("entity renderer", EntityRenderers.PROVIDERS.keySet());
        print("block entity renderer", BlockEntityRenderers.PROVIDERS.keySet());
        print("layer definition", EntityModelSet.LAYERS.keySet());
        print("block colour", Minecraft.m_91087_().m_91298_().colors.keySet());
        print("item colour", Minecraft.m_91087_().itemColors.colors.keySet());
    }

    private static void print(String what, Collection<?> keys) { for (Object k : keys) System.out.println(what + " " + id(k)); }

    @SuppressWarnings("unchecked")
    private static String id(Object o) {
        for (ForgeRegistry<?> r : ForgeRegistry.ALL.values()) {
            ResourceLocation key = ((ForgeRegistry<Object>) r).getKey(o);
            if (key != null) return key.toString();
        }
        return String.valueOf(o);
    }
}
