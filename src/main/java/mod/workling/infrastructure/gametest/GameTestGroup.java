/*
 * A class-level annotation whose path starts every test id in the class, followed by a slash and
 * the class name in snake case.
 */
package mod.workling.infrastructure.gametest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class of {@link GameTest}s; {@code path} is the folder their ids are registered under. Kept at run time so
 * that the loader's scan and {@link WorklingGameTestRegistrar} see it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GameTestGroup {
    String path();
}
