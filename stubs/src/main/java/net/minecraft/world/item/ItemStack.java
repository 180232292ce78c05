// Stand-in for the game's ItemStack: an item, a count and its data components.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /** Empty stacks are written as an empty map and read back as EMPTY. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(ItemStack::write, ItemStack::read);
    public static final Codec<ItemStack> CODEC = Codec.of(s -> {
        if (s.isEmpty())
            throw new IllegalArgumentException("Empty stack");
        return write(s);
    }, o -> {
        ItemStack s = read(o);
        if (s.isEmpty())
            throw new IllegalArgumentException("Empty stack");
        return s;
    });
    /**
     * The game writes the count, the item's id and the component patch directly; this stub reuses
     * OPTIONAL_CODEC.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = ByteBufCodecs.fromCodec(OPTIONAL_CODEC);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;
    private int popTime;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        this.components = this.item == null ? new LinkedHashMap<>() : new LinkedHashMap<>(this.item.components());
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY)
            this.count = count;
    }

    public void grow(int n) {
        setCount(count + n);
    }

    public void shrink(int n) {
        grow(-n);
    }

    /** Shrinks by n unless a player in creative uses it. */
    public void consume(int n, LivingEntity entity) {
        if (!(entity instanceof Player player && player.getAbilities().instabuild))
            shrink(n);
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty())
            return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.components.clear();
        copy.components.putAll(components);
        copy.popTime = popTime;
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) {
        return get(type.get());
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE);
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, damage));
    }

    /** Wears the item; it breaks (one is used up) when the damage reaches its maximum. Creative players wear nothing. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // The game skips wear on the client and lets enchantments such as Unbreaking cut the
        // amount; this stub does neither.
        if (!isDamageableItem() || entity instanceof Player player && player.getAbilities().instabuild)
            return;
        int damage = getDamageValue() + amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        } else {
            setDamageValue(damage);
        }
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.isIn(tag, getItem());
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public void setPopTime(int popTime) {
        this.popTime = popTime;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    /* Saved form: id, count and the components that differ from the item's defaults ("!id" for a removed one). */

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object write(ItemStack stack) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (stack.isEmpty())
            return out;
        out.put("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
        out.put("count", stack.count);
        Map<String, Object> patch = new LinkedHashMap<>();
        Map<DataComponentType<?>, Object> defaults = stack.item.components();
        Set<DataComponentType<?>> all = new HashSet<>(defaults.keySet());
        all.addAll(stack.components.keySet());
        for (DataComponentType type : all) {
            String id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString();
            Object value = stack.components.get(type);
            if (!stack.components.containsKey(type))
                patch.put("!" + id, new LinkedHashMap<>());
            else if (!Objects.equals(defaults.get(type), value) && type.codec() != null)
                patch.put(id, type.codec().write(value));
        }
        if (!patch.isEmpty())
            out.put("components", patch);
        return out;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static ItemStack read(Object plain) {
        Map<String, Object> map = (Map<String, Object>) plain;
        if (!map.containsKey("id"))
            return EMPTY;
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse((String) map.get("id")));
        if (item == null)
            throw new IllegalArgumentException("Unknown item " + map.get("id"));
        // Any count is read in this stub; the game's codec rejects counts outside 1 to 99.
        ItemStack stack = new ItemStack(item, ((Number) map.getOrDefault("count", 1)).intValue());
        ((Map<String, Object>) map.getOrDefault("components", Map.of())).forEach((key, value) -> {
            boolean removed = key.startsWith("!");
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(removed ? key.substring(1) : key));
            if (removed)
                stack.components.remove(type);
            else
                stack.components.put(type, type.codec().read(value));
        });
        return stack;
    }
}
