/*
 * The two heat levels a recipe can ask for: none or heated.
 */
package mod.workling.content.processing.recipe;

/** The heat a processing recipe needs under its basin. */
public enum HeatCondition {
    NONE,
    HEATED
}
