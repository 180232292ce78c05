// Stand-in for the game's NonNullList: a list that never holds null; a sized list clears back to its default.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    private NonNullList(List<E> list, E defaultValue) {
        this.list = list;
        this.defaultValue = defaultValue;
    }

    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, Objects.requireNonNull(defaultValue))), defaultValue);
    }

    public E get(int i) {
        return list.get(i);
    }

    public E set(int i, E e) {
        return list.set(i, Objects.requireNonNull(e));
    }

    /**
     * Adding and removing resize a sized list here, unlike the game, whose withSize list has a
     * fixed size and throws UnsupportedOperationException.
     */
    public void add(int i, E e) {
        list.add(i, Objects.requireNonNull(e));
    }

    public E remove(int i) {
        return list.remove(i);
    }

    public int size() {
        return list.size();
    }

    @Override
    public void clear() {
        Collections.fill(list, defaultValue);
    }
}
