// Stand-in for the game's StateHolder: one canonical combination of property values.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    Map<Property<?>, Map<Comparable<?>, S>> neighbours;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null)
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) value;
    }

    /** The shared state that differs from this one only in the given property. */
    public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
        Map<Comparable<?>, S> row = neighbours.get(property);
        if (row == null || !row.containsKey(value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        return row.get(value);
    }

    @Override
    public String toString() {
        // Prints the map form, such as {type=BOTTOM}, unlike the game's [type=bottom] with
        // serialized values.
        return owner + (values.isEmpty() ? "" : values.toString());
    }
}
