// Stand-in for Registrate's FluidEntry: a fluid entry reached through its flowing form, with its source and bucket.
package com.tterrag.registrate.util.entry;

import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.registries.DeferredHolder;

public class FluidEntry<T extends BaseFlowingFluid> extends RegistryEntry<Fluid, T> {
    private final DeferredHolder<Item, ? extends Item> bucket;

    public FluidEntry(DeferredHolder<Fluid, T> flowing, DeferredHolder<Item, ? extends Item> bucket) {
        super(flowing);
        this.bucket = bucket;
    }

    @SuppressWarnings("unchecked")
    public <S extends BaseFlowingFluid> S getSource() {
        return (S) get().getSource();
    }

    @SuppressWarnings("unchecked")
    public <I extends Item> Optional<I> getBucket() {
        return Optional.ofNullable(bucket).map(b -> (I) b.get());
    }
}
