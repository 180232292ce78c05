/*
 * Registers each fluid as four linked entries: a source fluid, a flowing fluid, a liquid block and
 * a bucket, all on this class's own registers, which register must hook to the mod event bus. The
 * four reach each other through one shared properties object, which is filled in after the
 * deferred holders exist but before any supplier runs. Each fluid gets its own fluid type carrying
 * its light level. An optional operator lets a fluid such as void essence tweak the properties,
 * here its tick rate.
 */
package mod.workling;

import java.util.function.Function;
import java.util.function.UnaryOperator;

import com.tterrag.registrate.util.entry.FluidEntry;

import mod.workling.content.fluids.voidEssence.VoidEssenceFluid;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's fluids. Each is registered as {@code workling:<name>} (its source; the flowing form is
 * {@code flowing_<name>}), with a liquid block of the same name and a bucket {@code <name>_bucket}.
 */
public class AllFluids {
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, Workling.ID);
    /**
     * These registers add to the same block and item registries as AllBlocks and AllItems, so a
     * name used here must not be used there as well.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, Workling.ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, Workling.ID);

    public static final FluidEntry<BaseFlowingFluid.Flowing> ADDITIVE = standard("additive", 0);
    public static final FluidEntry<BaseFlowingFluid.Flowing> LIQUID_GUNPOWDER = standard("liquid_gunpowder", 0);
    // Molten blaze glows like lava.
    public static final FluidEntry<BaseFlowingFluid.Flowing> MOLTEN_BLAZE = standard("molten_blaze", 15);
    public static final FluidEntry<BaseFlowingFluid.Flowing> LIQUID_REDSTONE = standard("liquid_redstone", 0);
    public static final FluidEntry<BaseFlowingFluid.Flowing> SOUL_ESSENCE = standard("soul_essence", 0);
    public static final FluidEntry<BaseFlowingFluid.Flowing> HONEY = standard("honey", 0);
    public static final FluidEntry<BaseFlowingFluid.Flowing> CHOCOLATE = standard("chocolate", 0);
    public static final FluidEntry<BaseFlowingFluid.Flowing> SEED_OIL = standard("seed_oil", 0);
    public static final FluidEntry<BaseFlowingFluid.Flowing> BIOETHANOL = standard("bioethanol", 0);
    public static final FluidEntry<VoidEssenceFluid.Flowing> VOID_ESSENCE = fluid("void_essence", 0, VoidEssenceFluid.Source::new,
            VoidEssenceFluid.Flowing::new, p -> p.tickRate(VoidEssenceFluid.TICK_RATE));

    /**
     * Plain fluids use the base source and flowing classes and leave the properties as built,
     * through the identity operator.
     */
    private static FluidEntry<BaseFlowingFluid.Flowing> standard(String name, int light) {
        return fluid(name, light, BaseFlowingFluid.Source::new, BaseFlowingFluid.Flowing::new, p -> p);
    }

    private static <F extends BaseFlowingFluid> FluidEntry<F> fluid(String name, int light,
            Function<BaseFlowingFluid.Properties, ? extends BaseFlowingFluid> source, Function<BaseFlowingFluid.Properties, F> flowing,
            UnaryOperator<BaseFlowingFluid.Properties> properties) {
        // lightLevel sets how much light the fluid gives, from 0 to 15; every fluid except molten
        // blaze passes 0.
        FluidType type = new FluidType(FluidType.Properties.create().lightLevel(light));
        // Both forms are made from the same properties, which name both forms and the block in turn.
        BaseFlowingFluid.Properties[] shared = new BaseFlowingFluid.Properties[1];
        // The properties live in a one-element array because the lambdas may capture only
        // effectively final locals, yet the properties can be built only after the holders they
        // name.
        DeferredHolder<Fluid, BaseFlowingFluid> sourceHolder = FLUIDS.register(name, () -> source.apply(shared[0]));
        DeferredHolder<Fluid, F> flowingHolder = FLUIDS.register("flowing_" + name, () -> flowing.apply(shared[0]));
        DeferredHolder<Block, LiquidBlock> block = BLOCKS.register(name,
                () -> new LiquidBlock(sourceHolder.get(), Block.Properties.of().noCollision().replaceable()));
        // stacksTo(1) keeps these buckets from stacking.
        DeferredHolder<Item, BucketItem> bucket = ITEMS.register(name + "_bucket", () -> new BucketItem(sourceHolder.get(), new Item.Properties().stacksTo(1)));
        // Filled before this method returns, and the suppliers run only when the registries fire,
        // so each reads a set slot; a supplier run earlier would receive null.
        shared[0] = properties.apply(new BaseFlowingFluid.Properties(() -> type, sourceHolder, flowingHolder).block(block));
        // The entry keeps the flowing holder and the bucket; the source and block holders are held
        // nowhere else in this class.
        return new FluidEntry<>(flowingHolder, bucket);
    }

    /**
     * All three registers must be attached; if one is left out, its holders never get values while
     * the others still point at them.
     */
    public static void register(IEventBus modEventBus) {
        FLUIDS.register(modEventBus);
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
    }
}
