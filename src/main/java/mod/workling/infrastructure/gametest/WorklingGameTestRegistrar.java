/*
 * Turns the mod's annotated test methods into game test registrations when the game fires its
 * registration event. register finds group classes in the loader's scan data and loads them by
 * name. registerGroup reads each class's public annotated methods in name order and registers one
 * test per method. run invokes that method by reflection and passes on what it throws.
 */
package mod.workling.infrastructure.gametest;

import java.lang.annotation.ElementType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Locale;
import java.util.stream.Stream;

import mod.workling.Workling;

import net.minecraft.gametest.framework.GameTestInstance;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;

/**
 * Registers the regression suite with the game: every {@link GameTest} method of every {@link GameTestGroup} class the
 * loader found in the mod, as {@code workling:<path>/<class>.<method>} (in the lower case ids need), in the structure
 * {@code workling:<template>} and with its timeout. Each run calls the method with a fresh
 * {@link WorklingGameTestHelper}.
 */
@EventBusSubscriber
public final class WorklingGameTestRegistrar {

    private WorklingGameTestRegistrar() {
    }

    @SubscribeEvent
    public static void register(RegisterGameTestsEvent event) {
        // Scan data covers every loaded mod, not only this one.
        ModList.get().getAllScanData().stream()
                .flatMap(scan -> scan.getAnnotatedBy(GameTestGroup.class, ElementType.TYPE))
                .map(data -> load(data.clazz().getClassName()))
                .forEach(group -> registerGroup(event, group));
    }

    static void registerGroup(RegisterGameTestsEvent event, Class<?> group) {
        String path = group.getAnnotation(GameTestGroup.class).path();
        // getMethods lists public methods only, including inherited ones, so a test method that is
        // not public is skipped. Sorting by name gives a stable registration order.
        Stream.of(group.getMethods()).filter(m -> m.isAnnotationPresent(GameTest.class))
                .sorted(Comparator.comparing(Method::getName)).forEach(method -> {
                    GameTest test = method.getAnnotation(GameTest.class);
                    // For example, path kinetics, class FanTests and method pushesItems give
                    // kinetics/fan_tests.pushes_items; two names that differ only in case map to
                    // the same id.
                    String name = path + "/" + lower(group.getSimpleName()) + "." + lower(method.getName());
                    event.registerTest(Workling.asResource(name), new GameTestInstance(
                            info -> run(method, new WorklingGameTestHelper(info)),
                            Workling.asResource(test.template()), test.timeoutTicks()));
                });
    }

    /** camelCase to snake_case: ids take lower case only. */
    private static String lower(String name) {
        // The first alternative splits a lower-case letter or digit from a capital after it. The
        // second splits the last capital of a run from a following capitalised word, so
        // parseXMLFile becomes parse_xml_file.
        return name.replaceAll("(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", "_").toLowerCase(Locale.ROOT);
    }

    private static Class<?> load(String name) {
        try {
            // Class.forName initialises the class. A scanned name that cannot be loaded stops
            // registration with an IllegalStateException.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the test throws is passed on as it is, so that its message is the test's result. */
    private static void run(Method method, WorklingGameTestHelper helper) {
        try {
            // The null receiver works because test methods are static; an instance method would
            // throw NullPointerException.
            method.invoke(null, helper);
        } catch (InvocationTargetException e) {
            // Unchecked exceptions and errors, including the framework's assertion failures, are
            // rethrown without their wrapper. Only a checked exception is wrapped.
            if (e.getCause() instanceof RuntimeException r)
                throw r;
            if (e.getCause() instanceof Error r)
                throw r;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
