/*
 * Registers the mod's blocks and, for almost every one, a block item of the same name through
 * AllItems, all in field order because each field's initializer performs its registration. Blocks
 * are built from default properties by the given factory, and nothing is created until register
 * hooks the deferred register to the mod event bus. The vault blocks reach their block entity type
 * only inside a lambda, while AllBlockEntityTypes names these entries as the blocks its types
 * accept, so each side reads the other only when the registries fire.
 */
package mod.workling;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.tterrag.registrate.util.entry.BlockEntry;

import mod.workling.content.fluids.pump.ShaftPumpBlock;
import mod.workling.content.equipment.andesiteGolem.AndesiteGolemChestBlock;
import mod.workling.content.equipment.archerGolem.BrassArcherGolemChestBlock;
import mod.workling.content.equipment.golemTotem.GolemTotemBlock;
import mod.workling.content.equipment.golemTotem.GolemTotemBlockItem;
import mod.workling.content.equipment.golemTotem.GolemTotemPartBlock;
import mod.workling.content.equipment.netheriteGolem.NetheriteGolemChestBlock;
import mod.workling.content.kinetics.belt.BeltBlock;
import mod.workling.content.kinetics.chainDrive.ChainDriveBlock;
import mod.workling.content.kinetics.crafter.MechanicalCrafterBlock;
import mod.workling.content.kinetics.simpleRelays.encased.EncasedShaftBlock;
import mod.workling.content.kinetics.simpleRelays.encased.WoodenEncased;
import mod.workling.content.schematics.table.SchematicTableBlock;
import mod.workling.content.logistics.funnel.AbstractFunnelBlock;
import mod.workling.content.logistics.tunnel.BeltTunnelBlock;
import mod.workling.content.logistics.vault.ItemVaultBlock;
import mod.workling.content.contraptions.actors.seat.SeatBlock;
import mod.workling.content.logistics.packagePort.frogport.FrogportBlock;
import mod.workling.content.logistics.stockTicker.StockTickerBlock;
import mod.workling.content.processing.burner.BlazeBurnerBlock;
import mod.workling.content.processing.burner.BlazeBurnerBlockItem;
import mod.workling.content.fluids.tank.FluidTankBlock;
import mod.workling.content.fluids.pipes.FluidPipeBlock;
import mod.workling.content.kinetics.fan.EncasedFanBlock;
import mod.workling.content.processing.advancedForge.AdvancedForgeBlock;
import mod.workling.content.processing.advancedForge.AdvancedForgePartBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's blocks. Each gets a block item of the same name. */
public class AllBlocks {
    /**
     * Shared by every block below; field order is the order in which the blocks, and their block
     * items, are added.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, Workling.ID);

    /**
     * RotatedPillarBlock carries an axis property, so the shaft can lie along x, y or z; no type
     * in AllBlockEntityTypes lists it.
     */
    public static final BlockEntry<RotatedPillarBlock> SHAFT = block("shaft", RotatedPillarBlock::new);
    public static final BlockEntry<BeltBlock> BELT = block("belt", BeltBlock::new);
    /**
     * Block::new entries, here and below, give a block with default properties and only vanilla
     * Block behavior.
     */
    public static final BlockEntry<Block> PRISMATIC_ALLOY_BLOCK = block("prismatic_alloy_block", Block::new);
    /**
     * The four funnels share one class and differ here only by registry name.
     */
    public static final BlockEntry<AbstractFunnelBlock> ANDESITE_FUNNEL = block("andesite_funnel", AbstractFunnelBlock::new);
    public static final BlockEntry<AbstractFunnelBlock> BRASS_FUNNEL = block("brass_funnel", AbstractFunnelBlock::new);
    public static final BlockEntry<AbstractFunnelBlock> ANDESITE_BELT_FUNNEL = block("andesite_belt_funnel", AbstractFunnelBlock::new);
    public static final BlockEntry<AbstractFunnelBlock> BRASS_BELT_FUNNEL = block("brass_belt_funnel", AbstractFunnelBlock::new);
    /**
     * Both tunnels share one class, as the funnels do.
     */
    public static final BlockEntry<BeltTunnelBlock> ANDESITE_TUNNEL = block("andesite_tunnel", BeltTunnelBlock::new);
    public static final BlockEntry<BeltTunnelBlock> BRASS_TUNNEL = block("brass_tunnel", BeltTunnelBlock::new);
    public static final BlockEntry<StockTickerBlock> STOCK_TICKER = block("stock_ticker", StockTickerBlock::new);
    public static final BlockEntry<FrogportBlock> PACKAGE_FROGPORT = block("package_frogport", FrogportBlock::new);
    /**
     * BlazeBurnerBlockItem::new fits the item factory because its constructor takes the block and
     * the item properties; it takes the place of the plain BlockItem.
     */
    public static final BlockEntry<BlazeBurnerBlock> BLAZE_BURNER = block("blaze_burner", BlazeBurnerBlock::new, BlazeBurnerBlockItem::new);
    public static final BlockEntry<SeatBlock> WHITE_SEAT = block("white_seat", SeatBlock::new);
    public static final BlockEntry<FluidTankBlock> FLUID_TANK = block("fluid_tank", FluidTankBlock::new);
    /**
     * Same class as the normal tank; both blocks are listed as valid for the FLUID_TANK block
     * entity type.
     */
    public static final BlockEntry<FluidTankBlock> CREATIVE_FLUID_TANK = block("creative_fluid_tank", FluidTankBlock::new);
    public static final BlockEntry<AdvancedForgeBlock> ADVANCED_FORGE = block("advanced_forge", AdvancedForgeBlock::new);
    public static final BlockEntry<AdvancedForgePartBlock> ADVANCED_FORGE_PART = block("advanced_forge_part", AdvancedForgePartBlock::new);
    public static final BlockEntry<EncasedFanBlock> ENCASED_FAN = block("encased_fan", EncasedFanBlock::new);
    public static final BlockEntry<FluidPipeBlock> FLUID_PIPE = block("fluid_pipe", FluidPipeBlock::new);
    /**
     * The entry is read inside the lambda, so building AllBlocks never forces AllBlockEntityTypes
     * to initialize; the vault gets the entry itself, because the type registers only after
     * blocks.
     */
    public static final BlockEntry<ItemVaultBlock> ITEM_VAULT = block("item_vault",
            p -> new ItemVaultBlock(p, AllBlockEntityTypes.ITEM_VAULT));
    /**
     * Same block class as the plain vault; only the entry passed in tells the two apart.
     */
    public static final BlockEntry<ItemVaultBlock> REINFORCED_ITEM_VAULT = block("reinforced_item_vault",
            p -> new ItemVaultBlock(p, AllBlockEntityTypes.REINFORCED_ITEM_VAULT));

    /**
     * Shares the ENCASED_SHAFT block entity type with the wooden encased shaft below.
     */
    public static final BlockEntry<ChainDriveBlock> ENCASED_CHAIN_DRIVE = block("encased_chain_drive", ChainDriveBlock::new);
    public static final BlockEntry<EncasedShaftBlock> WOODEN_ENCASED_SHAFT = block("wooden_encased_shaft", EncasedShaftBlock::new);
    /**
     * A block class nested in WoodenEncased; no type in AllBlockEntityTypes lists it.
     */
    public static final BlockEntry<WoodenEncased.AxleBlock> WOODEN_AXLE = block("wooden_axle", WoodenEncased.AxleBlock::new);
    /**
     * Listed as the only valid block of the SHAFT_PUMP block entity type.
     */
    public static final BlockEntry<ShaftPumpBlock> SHAFT_PUMP = block("shaft_pump", ShaftPumpBlock::new);
    public static final BlockEntry<Block> ITEM_DRAIN = block("item_drain", Block::new);
    /**
     * The four job chests share one class and the single ANDESITE_GOLEM_CHEST block entity type;
     * only their names differ.
     */
    public static final BlockEntry<AndesiteGolemChestBlock> FARMER_GOLEM_CHEST = block("farmer_golem_chest", AndesiteGolemChestBlock::new);
    public static final BlockEntry<AndesiteGolemChestBlock> LUMBERJACK_GOLEM_CHEST = block("lumberjack_golem_chest", AndesiteGolemChestBlock::new);
    public static final BlockEntry<AndesiteGolemChestBlock> MINER_GOLEM_CHEST = block("miner_golem_chest", AndesiteGolemChestBlock::new);
    public static final BlockEntry<AndesiteGolemChestBlock> REDSTONE_GOLEM_CHEST = block("redstone_golem_chest", AndesiteGolemChestBlock::new);
    /**
     * Besides its own block item, AllItems registers a packed chest item that places this same
     * block; the brass archer chest below has one too.
     */
    public static final BlockEntry<NetheriteGolemChestBlock> NETHERITE_GOLEM_CHEST = block("netherite_golem_chest", NetheriteGolemChestBlock::new);
    public static final BlockEntry<BrassArcherGolemChestBlock> BRASS_ARCHER_GOLEM_CHEST = block("brass_archer_golem_chest", BrassArcherGolemChestBlock::new);
    /**
     * GolemTotemBlockItem takes the place of the plain block item, while the part block below gets
     * no item at all.
     */
    public static final BlockEntry<GolemTotemBlock> GOLEM_TOTEM = block("golem_totem", GolemTotemBlock::new, GolemTotemBlockItem::new);
    /**
     * Has no item, so it can never appear in the creative tab, which lists items only.
     */
    public static final BlockEntry<GolemTotemPartBlock> GOLEM_TOTEM_PART = blockWithoutItem("golem_totem_part", GolemTotemPartBlock::new);
    public static final BlockEntry<SchematicTableBlock> SCHEMATIC_TABLE = block("schematic_table", SchematicTableBlock::new);
    public static final BlockEntry<Block> CHAIN_CONVEYOR = block("chain_conveyor", Block::new);
    public static final BlockEntry<Block> ANDESITE_CASING = block("andesite_casing", Block::new);
    public static final BlockEntry<MechanicalCrafterBlock> MECHANICAL_CRAFTER = block("mechanical_crafter", MechanicalCrafterBlock::new);

    /**
     * Registers the block lazily and its same-named item at once; the first such call also runs
     * AllItems' static initializer, so every item AllItems declares is added before any block
     * item.
     */
    private static <T extends Block> BlockEntry<T> block(String name, Function<Block.Properties, T> factory) {
        // Block.Properties.of is called inside the supplier, so each block gets its own default
        // properties when the registry fires.
        BlockEntry<T> entry = new BlockEntry<>(BLOCKS.register(name, () -> factory.apply(Block.Properties.of())));
        AllItems.blockItem(name, entry);
        return entry;
    }

    /** A block whose item {@code item} makes from the block. */
    private static <T extends Block> BlockEntry<T> block(String name, Function<Block.Properties, T> factory,
            BiFunction<T, Item.Properties, ? extends BlockItem> item) {
        // Works as the two-argument block does, except that item receives the built block and
        // fresh item properties.
        BlockEntry<T> entry = new BlockEntry<>(BLOCKS.register(name, () -> factory.apply(Block.Properties.of())));
        AllItems.blockItem(name, entry, item);
        return entry;
    }

    /** A block with no item of its own. */
    private static <T extends Block> BlockEntry<T> blockWithoutItem(String name, Function<Block.Properties, T> factory) {
        // Registers only the block; any item for it would have to be registered somewhere else.
        return new BlockEntry<>(BLOCKS.register(name, () -> factory.apply(Block.Properties.of())));
    }

    /**
     * Must receive the mod event bus once; until then no block exists and the entries have nothing
     * to return.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
