// Stand-in for FML's mod loader: finds the mod on the class path and starts it the way NeoForge does.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.StandInMixins;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.language.ModFileScanData;

public final class ModLoader {
    /**
     * The lifecycle events posted on each mod bus after the registries are filled, in order, with the side that
     * gets them.
     */
    private static final List<Lifecycle> LIFECYCLE = List.of(
            new Lifecycle(null, mod -> new RegisterPayloadHandlersEvent()),
            new Lifecycle(null, mod -> new RegisterCapabilitiesEvent()),
            new Lifecycle(null, mod -> new RegisterGameTestsEvent()),
            new Lifecycle(Dist.CLIENT, mod -> new RegisterColorHandlersEvent.ItemTintSources()),
            new Lifecycle(Dist.CLIENT, mod -> new RegisterClientExtensionsEvent()),
            new Lifecycle(Dist.CLIENT, mod -> new EntityRenderersEvent.RegisterRenderers()),
            new Lifecycle(Dist.CLIENT, mod -> new RegisterMenuScreensEvent()),
            new Lifecycle(Dist.CLIENT, mod -> new FMLClientSetupEvent()),
            new Lifecycle(Dist.CLIENT, mod -> new AddClientReloadListenersEvent()));

    private record Lifecycle(Dist onlyOn, Function<ModContainer, Event> event) {
    }

    private static List<ModContainer> loaded;

    private ModLoader() {}

    /** Loads every mod on the class path once per run; later calls give the same mods. */
    public static synchronized List<ModContainer> load(Dist dist) {
        if (loaded != null)
            return loaded;
        FMLEnvironment.dist = dist;
        Bootstrap.bootStrap();
        List<ModContainer> mods = new ArrayList<>();
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements())
                mods.add(construct(tomls.nextElement(), dist));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Registry<?> registry : List.copyOf(BuiltInRegistries.REGISTRY.values()))
            for (ModContainer mod : mods)
                mod.eventBus().post(new RegisterEvent(registry));
        // Only these events are posted. FML also posts common setup and load-complete events to
        // each mod bus.
        for (Lifecycle step : LIFECYCLE)
            if (step.onlyOn() == null || step.onlyOn() == dist)
                for (ModContainer mod : mods)
                    mod.eventBus().post(step.event().apply(mod));
        loaded = List.copyOf(mods);
        return loaded;
    }

    private static ModContainer construct(URL toml, Dist dist) throws IOException {
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the first modId is read, where FML builds one container for each mod a mods.toml
        // lists.
        String modId = first(text, "modId\\s*=\\s*\"([^\"]+)\"");
        Matcher mixins = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher(text);
        while (mixins.find())
            StandInMixins.load(mixins.group(1), dist);
        IEventBus modBus = BusBuilder.builder().build();
        List<Class<?>> modClasses = new ArrayList<>(), subscribers = new ArrayList<>();
        List<Class<?>> classes = classesBeside(toml);
        ModList.get().scanData.add(new ModFileScanData(classes));
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist))
                modClasses.add(type);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist))
                subscribers.add(type);
        }
        ModContainer container = new ModContainer(modId, modBus, modClasses, subscribers);
        for (Class<?> type : modClasses)
            newMod(type, container);
        for (Class<?> type : subscribers)
            subscribe(type, modBus);
        return container;
    }

    private static String first(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        if (!m.find())
            throw new IllegalStateException("No " + regex + " in neoforge.mods.toml");
        return m.group(1);
    }

    private static void newMod(Class<?> type, ModContainer container) {
        try {
            // The first public constructor is used, and any parameter other than IEventBus,
            // ModContainer or Dist gets null. FML rejects a mod class unless it has exactly one
            // public constructor, and it rejects unsupported parameter types.
            for (Constructor<?> c : type.getConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                Object[] args = new Object[params.length];
                for (int i = 0; i < params.length; i++)
                    args[i] = params[i] == IEventBus.class ? container.eventBus() : params[i] == ModContainer.class ? container
                            : params[i] == Dist.class ? FMLEnvironment.dist : null;
                c.newInstance(args);
                return;
            }
            throw new IllegalStateException("No public constructor in " + type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct " + type, e.getCause() != null ? e.getCause() : e);
        }
    }

    /** Each static @SubscribeEvent method goes on the mod bus for a mod-bus event, on the game bus otherwise. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            // Instance methods and methods without exactly one parameter are skipped silently
            // here. The game's bus throws IllegalArgumentException when it registers such a
            // @SubscribeEvent method from a class.
            if (annotation == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1)
                continue;
            Class eventType = method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            try {
                method.setAccessible(true);
                MethodHandle handle = MethodHandles.lookup().unreflect(method);
                bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
                    try {
                        handle.invoke(event);
                    } catch (RuntimeException | Error e) {
                        throw e;
                    } catch (Throwable e) {
                        throw new IllegalStateException(e);
                    }
                });
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Every class in the class-path root (folder or jar) that holds this mods.toml. */
    private static List<Class<?>> classesBeside(URL toml) throws IOException {
        List<String> names;
        if (toml.getProtocol().equals("jar")) {
            try (Stream<String> entries = ((JarURLConnection) toml.openConnection()).getJarFile().stream().map(e -> e.getName())) {
                names = entries.filter(n -> n.endsWith(".class")).toList();
            }
        } else {
            Path root;
            try {
                root = Path.of(toml.toURI()).getParent().getParent();
            } catch (java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            try (Stream<Path> walk = Files.walk(root)) {
                names = walk.map(p -> root.relativize(p).toString().replace('\\', '/')).filter(n -> n.endsWith(".class")).toList();
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith("module-info.class") || name.endsWith("package-info.class"))
                continue;
            try {
                // Each class is loaded, though not initialized, so its annotations can be read.
                // FML reads annotations from the class bytes without loading them.
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }
}
