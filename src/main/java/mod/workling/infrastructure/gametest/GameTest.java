/*
 * An annotation that is read by reflection when tests are registered. template names a structure
 * in the mod's namespace, and timeoutTicks becomes the test's time limit.
 */
package mod.workling.infrastructure.gametest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a regression test: a {@code public static void} method taking a {@link WorklingGameTestHelper}, run in the
 * structure {@code template} and failed when it has no result after {@code timeoutTicks}. Kept at run time so that
 * {@link WorklingGameTestRegistrar} finds it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
    String template();

    int timeoutTicks();
}
