// Stand-in for NeoForge's Tags: the common (c) tags, filled from data/c/tags files.
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public final class Tags {
    private Tags() {}

    public static final class Items {
        public static final TagKey<net.minecraft.world.item.Item> BUCKETS = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", "buckets"));

        private Items() {}
    }
}
