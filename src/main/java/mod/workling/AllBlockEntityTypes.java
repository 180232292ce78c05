/*
 * Registers the mod's block entity types, each tied to the blocks that may host it, through one
 * deferred register that register must hand to the mod event bus. Every entry is built by
 * blockEntity, whose supplier runs only when the registry fires, so the block suppliers from
 * AllBlocks are resolved then and not during class initialization. Several types serve more than
 * one block. Most factories read their own entry back, so the block entity's constructor receives
 * the registered type.
 */
package mod.workling;

import java.util.Set;
import java.util.function.Supplier;

import com.tterrag.registrate.util.entry.BlockEntityEntry;

import mod.workling.content.fluids.pump.PumpBlockEntity;
import mod.workling.content.kinetics.base.KineticBlockEntity;
import mod.workling.content.equipment.andesiteGolem.AndesiteGolemChestBlockEntity;
import mod.workling.content.equipment.archerGolem.BrassArcherGolemChestBlockEntity;
import mod.workling.content.equipment.netheriteGolem.NetheriteGolemChestBlockEntity;
import mod.workling.content.kinetics.belt.BeltBlockEntity;
import mod.workling.content.logistics.packagePort.frogport.FrogportBlockEntity;
import mod.workling.content.logistics.stockTicker.StockTickerBlockEntity;
import mod.workling.content.logistics.vault.ItemVaultBlockEntity;
import mod.workling.content.logistics.vault.ReinforcedItemVaultBlockEntity;
import mod.workling.content.processing.burner.BlazeBurnerBlockEntity;
import mod.workling.content.fluids.tank.FluidTankBlockEntity;
import mod.workling.content.kinetics.fan.EncasedFanBlockEntity;
import mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity;
import mod.workling.content.processing.advancedForge.AdvancedForgePartBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's block entity types. */
public class AllBlockEntityTypes {
    /**
     * Holds every type declared below; they are added in field order, but none is created until
     * register has attached this register to the bus.
     */
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, Workling.ID);

    /**
     * The lambda names AllBlockEntityTypes.BELT in full because Java rejects a simple-name
     * reference to a field inside its own initializer; by the time a belt block entity is made,
     * the field holds the entry and get returns the registered type.
     */
    public static final BlockEntityEntry<BeltBlockEntity> BELT = blockEntity("belt",
            (pos, state) -> new BeltBlockEntity(AllBlockEntityTypes.BELT.get(), pos, state), AllBlocks.BELT);
    /**
     * A constructor reference used directly must fit BlockEntitySupplier's (pos, state) shape, so
     * these classes take no type argument from here.
     */
    public static final BlockEntityEntry<StockTickerBlockEntity> STOCK_TICKER = blockEntity("stock_ticker", StockTickerBlockEntity::new,
            AllBlocks.STOCK_TICKER);
    public static final BlockEntityEntry<FrogportBlockEntity> PACKAGE_FROGPORT = blockEntity("package_frogport", FrogportBlockEntity::new,
            AllBlocks.PACKAGE_FROGPORT);
    public static final BlockEntityEntry<BlazeBurnerBlockEntity> BLAZE_BURNER = blockEntity("blaze_burner", BlazeBurnerBlockEntity::new,
            AllBlocks.BLAZE_BURNER);
    /**
     * One type serves both tanks, so a creative tank's block entity is the same
     * FluidTankBlockEntity class.
     */
    public static final BlockEntityEntry<FluidTankBlockEntity> FLUID_TANK = blockEntity("fluid_tank", FluidTankBlockEntity::new, AllBlocks.FLUID_TANK,
            AllBlocks.CREATIVE_FLUID_TANK);
    public static final BlockEntityEntry<AdvancedForgeBlockEntity> ADVANCED_FORGE = blockEntity("advanced_forge",
            (pos, state) -> new AdvancedForgeBlockEntity(AllBlockEntityTypes.ADVANCED_FORGE.get(), pos, state), AllBlocks.ADVANCED_FORGE);
    public static final BlockEntityEntry<AdvancedForgePartBlockEntity> ADVANCED_FORGE_PART = blockEntity("advanced_forge_part",
            (pos, state) -> new AdvancedForgePartBlockEntity(AllBlockEntityTypes.ADVANCED_FORGE_PART.get(), pos, state), AllBlocks.ADVANCED_FORGE_PART);
    public static final BlockEntityEntry<EncasedFanBlockEntity> ENCASED_FAN = blockEntity("encased_fan",
            (pos, state) -> new EncasedFanBlockEntity(AllBlockEntityTypes.ENCASED_FAN.get(), pos, state), AllBlocks.ENCASED_FAN);
    public static final BlockEntityEntry<ItemVaultBlockEntity> ITEM_VAULT = blockEntity("item_vault", ItemVaultBlockEntity::new,
            AllBlocks.ITEM_VAULT);
    public static final BlockEntityEntry<ReinforcedItemVaultBlockEntity> REINFORCED_ITEM_VAULT = blockEntity("reinforced_item_vault",
            ReinforcedItemVaultBlockEntity::new, AllBlocks.REINFORCED_ITEM_VAULT);

    /**
     * The plain KineticBlockEntity serves both the wooden encased shaft and the encased chain
     * drive.
     */
    public static final BlockEntityEntry<KineticBlockEntity> ENCASED_SHAFT = blockEntity("encased_shaft",
            (pos, state) -> new KineticBlockEntity(AllBlockEntityTypes.ENCASED_SHAFT.get(), pos, state), AllBlocks.WOODEN_ENCASED_SHAFT,
            AllBlocks.ENCASED_CHAIN_DRIVE);
    public static final BlockEntityEntry<PumpBlockEntity> SHAFT_PUMP = blockEntity("shaft_pump",
            (pos, state) -> new PumpBlockEntity(AllBlockEntityTypes.SHAFT_PUMP.get(), pos, state), AllBlocks.SHAFT_PUMP);
    /**
     * All four andesite golem chest blocks share this one type, and each gets an
     * AndesiteGolemChestBlockEntity.
     */
    public static final BlockEntityEntry<AndesiteGolemChestBlockEntity> ANDESITE_GOLEM_CHEST = blockEntity("andesite_golem_chest",
            (pos, state) -> new AndesiteGolemChestBlockEntity(AllBlockEntityTypes.ANDESITE_GOLEM_CHEST.get(), pos, state),
            AllBlocks.FARMER_GOLEM_CHEST, AllBlocks.LUMBERJACK_GOLEM_CHEST, AllBlocks.MINER_GOLEM_CHEST, AllBlocks.REDSTONE_GOLEM_CHEST);
    public static final BlockEntityEntry<NetheriteGolemChestBlockEntity> NETHERITE_GOLEM_CHEST = blockEntity("netherite_golem_chest",
            (pos, state) -> new NetheriteGolemChestBlockEntity(AllBlockEntityTypes.NETHERITE_GOLEM_CHEST.get(), pos, state),
            AllBlocks.NETHERITE_GOLEM_CHEST);
    public static final BlockEntityEntry<BrassArcherGolemChestBlockEntity> BRASS_ARCHER_GOLEM_CHEST = blockEntity("brass_archer_golem_chest",
            (pos, state) -> new BrassArcherGolemChestBlockEntity(AllBlockEntityTypes.BRASS_ARCHER_GOLEM_CHEST.get(), pos, state),
            AllBlocks.BRASS_ARCHER_GOLEM_CHEST);

    /**
     * The annotation silences the unchecked generic-array warning at each call site; the varargs
     * array is only read.
     */
    @SafeVarargs
    private static <T extends BlockEntity> BlockEntityEntry<T> blockEntity(String name, BlockEntityType.BlockEntitySupplier<T> factory,
            Supplier<? extends Block>... blocks) {
        // The blocks are looked up inside the supplier, when block entity types register, and by
        // then the blocks have been registered.
        return new BlockEntityEntry<>(BLOCK_ENTITY_TYPES.register(name, () -> {
            Block[] valid = new Block[blocks.length];
            // Copies each resolved block into the array; for ENCASED_SHAFT this gives two blocks,
            // the wooden encased shaft and the encased chain drive.
            for (int i = 0; i < blocks.length; i++)
                valid[i] = blocks[i].get();
            // Set.of throws if a block is listed twice or a supplier returns null, so each block
            // may appear only once per type.
            return new BlockEntityType<>(factory, Set.of(valid));
        }));
    }

    /**
     * Must be called once with the mod event bus; until then no type exists and the entries have
     * no value to return.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }
}
