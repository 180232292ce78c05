package mod.workling.content.processing.advancedForge;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import mod.workling.AllBlockEntityTypes;
import mod.workling.api.equipment.goggles.IHaveGoggleInformation;
import mod.workling.content.fluids.FluidPropagator;
import mod.workling.content.fluids.pipes.FluidPipeBlock;
import mod.workling.content.kinetics.fan.EncasedFanBlockEntity;
import mod.workling.foundation.blockEntity.SmartBlockEntity;
import mod.workling.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import mod.workling.foundation.fluid.SmartFluidTank;
import mod.workling.foundation.item.ItemHelper;
import mod.workling.foundation.particle.AirParticleData;
import mod.workling.foundation.utility.NbtValueIO;
import mod.workling.foundation.utility.WorklingLang;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Clearable;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Controller of an {@link AdvancedForgeBlock Advanced Forge}: three independent forges sharing one
 * temperature. Neighbouring Advanced Forges facing the same way form a group that shares lava and wind.
 * Every forge has its own three input slots and an output slot, and a recipe runs once the temperature
 * reaches the recipe's heat tier.
 */
public class AdvancedForgeBlockEntity extends SmartBlockEntity implements MenuProvider, Clearable,
    IHaveGoggleInformation {

    /** Number of independent forges on one controller. */
    public static final int FORGES = 3;
    /** Item input slots of every forge. */
    public static final int INPUTS_PER_FORGE = 3;
    /** The bucket input in slot 0; it turns into an empty bucket and feeds the lava tank. */
    public static final int BUCKET_SLOT = 0;
    /** Item slots: the bucket input and, per forge, {@value #INPUTS_PER_FORGE} inputs followed by its output. */
    public static final int SLOTS = 1 + FORGES * 4;

    /** Output slots stack higher than vanilla. */
    public static final int OUTPUT_LIMIT = 512;

    /** Lava the forge holds - three buckets. */
    public static final int TANK_CAPACITY = 3000;
    /** Lava burnt per input when a forge starts a recipe. */
    public static final int LAVA_PER_ITEM = 10;

    /** Hottest temperature the forge can reach, in °C. */
    public static final int TEMP_MAX = 1000;
    /** The heat tiers a recipe runs at, in °C. */
    public static final int[] TIER_MARKS = {350, 620, 880};
    /** Temperature a lit forge reaches without wind. */
    public static final int TEMP_LAVA = 450;
    /** The most a full-speed fan adds on top of the temperature. */
    public static final int TEMP_FAN_BONUS = 500;
    /** Temperature may only change this much per tick, so the heat climbs instead of snapping. */
    public static final int TEMP_STEP = 5;
    /** Fan speed (rpm) at which the wind bonus is complete. */
    public static final int FAN_FULL_RPM = 256;
    /** Only the two strongest fans count. */
    public static final int MAX_AIR_SOURCES = 2;

    /** Nothing to do. */
    public static final int STATUS_IDLE = 0;
    /** Working at or above the recipe's heat tier. */
    public static final int STATUS_WORKING = 1;
    /** Loaded, but the forge cannot work yet. */
    public static final int STATUS_WAITING = 2;

    /** Bucket, input and output slots. */
    public final ForgeInventory inventory;
    /** The lava tank. */
    public final SmartFluidTank tank;

    /** Recipe slot per forge, -1 while idle. */
    private final int[] activeSlot = {-1, -1, -1};
    /**
     * Ticks worked so far on each forge's current recipe.
     */
    private final int[] progress = new int[FORGES];
    /**
     * Ticks the current recipe needs, taken from its match at the start.
     */
    private final int[] totalTime = new int[FORGES];
    /** Per forge: what it is doing, one of the STATUS_* values. */
    private final int[] status = new int[FORGES];

    /** Shared by the whole group. */
    private int temperature;
    /** Average own wind of the group members, {@value #FAN_FULL_RPM} at most. */
    private int wind;
    /** Combined speed of the strongest fans blowing into this controller's own ports. */
    private int ownWind;
    /** The whole row while formed: controller plus every Advanced Forge chained to its sides, in order. */
    private List<BlockPos> group = List.of();

    /** Item access exposed to automation. */
    public final AdvancedForgeAutomation automation = new AdvancedForgeAutomation(this);
    /** Farthest a group is searched in each direction. */
    public static final int MAX_GROUP = 16;

    /** The lava handler of the whole group, spread over the members' tanks. */
    private final ResourceHandler<FluidResource> groupLava = new ResourceHandler<>() {
        @Override
        public int size() {
            return tank.size();
        }

        @Override
        public FluidResource getResource(int index) {
            // Contents are read from whichever member holds lava in this slot. A drained
            // controller can therefore still report the group's lava, while capacity and validity
            // come from this tank alone.
            return lavaSource(index).tank.getResource(index);
        }

        @Override
        public long getAmountAsLong(int index) {
            return lavaSource(index).tank.getAmountAsLong(index);
        }

        @Override
        public long getCapacityAsLong(int index, FluidResource resource) {
            return tank.getCapacityAsLong(index, resource);
        }

        @Override
        public boolean isValid(int index, FluidResource resource) {
            return tank.isValid(index, resource);
        }

        @Override
        public int insert(int index, FluidResource resource, int amount, TransactionContext transaction) {
            // The slot index is ignored; insertion always spreads over the whole group.
            return insertShared(resource, amount, transaction);
        }

        @Override
        public int extract(int index, FluidResource resource, int amount, TransactionContext transaction) {
            return extractShared(index, resource, amount, transaction);
        }
    };
    /** Coarse snapshot of the client-visible state last sent. */
    private int lastSynced = -1;

    /** Port air particles: spawn chance per open side at full wind, reach and speed. */
    public static final float PORT_WIND_CHANCE = 0.25f;
    public static final float PORT_WIND_REACH = 0.7f;
    public static final float PORT_WIND_SPEED = 0.04f;
    /** Chimney smoke: idle chance of one in N, base chance while working, and rise speeds. */
    public static final int SMOKE_IDLE_ONE_IN = 10;
    public static final float SMOKE_WORK_BASE = 0.25f;
    public static final double SMOKE_RISE_IDLE = 0.02;
    public static final double SMOKE_RISE_WORK = 0.05;
    public static final double SMOKE_RISE_WIND = 0.05;
    /** Chimney position, in pixels. */
    private static final double CHIMNEY_X = 16;
    private static final double CHIMNEY_Y = 31.2;
    private static final double CHIMNEY_Z = 12.5;

    /**
     * The match each running recipe started with, compared every tick to detect a changed recipe.
     */
    private final AdvancedForgeRecipes.Match[] activeMatch = new AdvancedForgeRecipes.Match[FORGES];

    /** Output slots end their forge's block; forge 0 holds inventory slots 1-4, and so on. */
    static boolean isOutput(int slot) {
        // Slot layout: 0 is the bucket, and each forge takes four slots ending in its output, so
        // the outputs are 4, 8 and 12.
        return slot > 0 && (slot - 1) % 4 == 3;
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, AllBlockEntityTypes.ADVANCED_FORGE.get(),
            (be, side) -> {
                Direction facing = be.getBlockState().getValue(AdvancedForgeBlock.FACING);
                // Returning null exposes no item handler on the other sides.
                return AdvancedForgeAutomation.exposes(facing, AdvancedForgeBlock.CELL, side)
                    ? be.automation : null;
            });
    }

    public AdvancedForgeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        inventory = new ForgeInventory();
        tank = new SmartFluidTank(TANK_CAPACITY, stack -> onLavaChanged()) {
            @Override
            public boolean isValid(int index, FluidResource resource) {
                // Empty is accepted so that the tank can be cleared.
                return resource.isEmpty() || resource.getFluid().is(FluidTags.LAVA);
            }
        };
    }

    /** Inventory slot of input {@code input} (0-2) on the given forge. */
    public static int inputSlot(int forge, int input) {
        // Example: inputSlot(1, 2) = 1 + 4 + 2 = 7, and outputSlot(2) = 1 + 8 + 3 = 12.
        return 1 + forge * 4 + input;
    }

    public static int outputSlot(int forge) {
        return 1 + forge * 4 + INPUTS_PER_FORGE;
    }

    /** The group's lava handler. */
    public ResourceHandler<FluidResource> getLavaHandler() {
        return groupLava;
    }

    /**
     * The whole row this controller runs together with, in order from the counter-clockwise end to the
     * clockwise end.
     */
    private List<BlockPos> findGroup() {
        Direction facing = getBlockState().getValue(AdvancedForgeBlock.FACING);
        List<BlockPos> out = new ArrayList<>();
        out.add(worldPosition);
        for (Direction side : new Direction[]{facing.getCounterClockWise(), facing.getClockWise()}) {
            BlockPos p = worldPosition;
            for (int i = 0; i < MAX_GROUP; i++) {
                // Row members sit two blocks apart. The search steps two blocks at a time and
                // stops at the first position without an Advanced Forge facing the same way. At
                // most MAX_GROUP members are taken per side.
                p = p.relative(side, 2);
                if (!(level.getBlockEntity(p) instanceof AdvancedForgeBlockEntity other)
                    || other.getBlockState().getValue(AdvancedForgeBlock.FACING) != facing) {
                    break;
                }
                if (side == facing.getCounterClockWise()) {
                    // Inserting at the front keeps the list in row order from the
                    // counter-clockwise end to the clockwise end.
                    out.add(0, p); // counter-clockwise side goes in front
                } else {
                    out.add(p); // clockwise side goes behind
                }
            }
        }
        return out;
    }

    /** The live group members; an empty list means just this one. */
    private List<AdvancedForgeBlockEntity> groupMembers() {
        List<AdvancedForgeBlockEntity> out = new ArrayList<>(group.size());
        for (BlockPos p : group) {
            if (p.equals(worldPosition)) {
                out.add(this);
            } else if (level != null && level.getBlockEntity(p) instanceof AdvancedForgeBlockEntity be
                && !be.isRemoved()) {
                out.add(be);
            }
        }
        // The group is empty until the first lazy tick has run findGroup. Until then this
        // controller acts alone.
        if (out.isEmpty()) {
            out.add(this);
        }
        return out;
    }

    /**
     * Wind the whole group runs on: the average own wind of every forge in the row, capped at full speed.
     */
    private int groupWind() {
        List<AdvancedForgeBlockEntity> members = groupMembers();
        int total = 0;
        for (AdvancedForgeBlockEntity be : members) {
            total += be.ownWind;
        }
        // Integer average: own winds of 256, 100 and 0 give 356 / 3 = 118. A single forge can have
        // up to 512 own wind from two fans, so the cap matters.
        return Math.min(FAN_FULL_RPM, total / members.size());
    }

    /** Inserted lava is split evenly between every forge in the row; this one takes the remainder. */
    private int insertShared(FluidResource resource, int amount, TransactionContext tx) {
        if (resource.isEmpty() || !resource.getFluid().is(FluidTags.LAVA) || amount <= 0) {
            return 0;
        }
        List<AdvancedForgeBlockEntity> members = groupMembers();
        int n = members.size();
        if (n == 1) { // Solo the tank keeps its own contents
            return tank.insert(resource, amount, tx);
        }
        // Integer split with the remainder going to this member: 1000 mB over three members gives
        // 333 each, and this one takes 334. A member whose tank is full takes less, and its
        // shortfall is not passed to the others, so the total can fall short even when other tanks
        // have room.
        int base = amount / n;
        int rest = amount % n;
        int total = 0;
        for (AdvancedForgeBlockEntity be : members) {
            int share = base + (be == this ? rest : 0);
            if (share > 0) {
                total += be.tank.insert(resource, share, tx);
            }
        }
        return total;
    }

    /**
     * Lava is drawn from this tank first, then from the other members in row order until the amount is met.
     */
    private int extractShared(int index, FluidResource resource, int amount, TransactionContext tx) {
        // This tank is drained first. Each other member is then asked only for the amount still
        // missing.
        int total = tank.extract(index, resource, amount, tx);
        if (total >= amount) {
            return total;
        }
        for (AdvancedForgeBlockEntity be : groupMembers()) {
            if (be == this) {
                continue;
            }
            total += be.tank.extract(index, resource, amount - total, tx);
            if (total >= amount) {
                break;
            }
        }
        return total;
    }

    /** The member whose tank offers lava in this slot, falling back to this - who then offers nothing. */
    private AdvancedForgeBlockEntity lavaSource(int index) {
        // Falling back to this controller means an empty group reports this tank's empty contents.
        if (tank.getAmountAsLong(index) > 0) {
            return this;
        }
        for (AdvancedForgeBlockEntity be : groupMembers()) {
            if (be.tank.getAmountAsLong(index) > 0) {
                return be;
            }
        }
        return this;
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

    @Override
    public void initialize() {
        super.initialize();
        // Fan speed, group membership, wind and the inlet states refresh only every 10 ticks, so
        // neighbour changes show up with that delay.
        setLazyTickRate(10);
    }

    private void onLavaChanged() {
        setChanged();
    }

    @Override
    public void tick() {
        super.tick();
        // Particles are client only; the client then returns before any server logic.
        if (level != null && level.isClientSide()) {
            chimneySmoke();
            portWind();
        }
        if (level == null || level.isClientSide()) {
            return;
        }

        // The bucket drains before heating, so its lava counts in the same tick.
        drainBucket();

        // The temperature moves towards its target by at most TEMP_STEP per tick; without lava it cools to 0.
        int lava = tank.getFluidAmount();
        // Target temperature example: wind 128 gives 450 + 500 * 128 / 256 = 700. At full wind it
        // reaches 950, still below TEMP_MAX. Multiplying before dividing keeps the integer result
        // exact.
        int target = lava > 0 ? TEMP_LAVA + TEMP_FAN_BONUS * wind / FAN_FULL_RPM : 0;
        // Clamping the difference limits each tick's change to TEMP_STEP. Warming from 0 to 450
        // therefore takes 90 ticks.
        temperature += Mth.clamp(target - temperature, -TEMP_STEP, TEMP_STEP);

        // Every forge tests its own recipe, gated by the single shared heat.
        for (int forge = 0; forge < FORGES; forge++) {
            tickForge(forge);
        }

        BlockState state = getBlockState();
        // Lit state and the lava window reflect this controller's own tank only.
        boolean lit = tank.getFluidAmount() > 0;
        int lavaLevel = lavaLevel(tank.getFluidAmount());
        if (state.getValue(AdvancedForgeBlock.LIT) != lit
            || state.getValue(AdvancedForgeBlock.LAVA_LEVEL) != lavaLevel) {
            // Flag 3 updates neighbours and sends the change to clients. It runs only when lit or
            // the window stage actually changed.
            level.setBlock(worldPosition, state.setValue(AdvancedForgeBlock.LIT, lit)
                .setValue(AdvancedForgeBlock.LAVA_LEVEL, lavaLevel), Block.UPDATE_ALL);
        }
    }

    /**
     * Stage (0-7) of the controller's glowing lava window for a given stored amount.
     */
    public static int lavaLevel(int amount) {
        // Any positive amount shows at least stage 1: 1 mB gives 1, 1500 mB gives ceil(3.5) = 4,
        // and 3000 mB gives 7.
        return amount <= 0 ? 0 : Math.min(7, Mth.ceil(7.0 * amount / TANK_CAPACITY));
    }

    @Override
    public void lazyTick() {
        super.lazyTick();
        if (level == null || level.isClientSide()) {
            return;
        }

        // Own wind is measured before the group average. Other members contribute the own wind
        // from their most recent lazy tick.
        ownWind = findFanSpeed();
        group = findGroup();
        wind = groupWind();
        updateInlet();

        // Only resync when something the client shows has changed.
        int synced = Objects.hash(temperature / 10, tank.getFluidAmount(), wind, isWorking());
        if (synced != lastSynced) {
            lastSynced = synced;
            sendData();
        }
    }

    /**
     * While the group has wind, air particles blow out of the open port faces; faces a fan blows into stay quiet.
     */
    private void portWind() {
        if (wind <= 0) {
            return;
        }
        RandomSource random = level.getRandom();
        float blow = Mth.clamp(wind / (float) FAN_FULL_RPM, 0, 1);
        Direction facing = getBlockState().getValue(AdvancedForgeBlock.FACING);
        BlockPos origin = AdvancedForgeStructure.originFromCell(worldPosition, facing, AdvancedForgeBlock.CELL);
        for (int cell : new int[]{2, 3}) {
            BlockPos cellPos = AdvancedForgeStructure.cellPos(origin, facing, cell);
            for (Direction side : new Direction[]{
                AdvancedForgeStructure.fanSide(facing, cell), facing.getOpposite()}) {
                // At full wind each open face vents with a 0.25 chance per tick.
                if (random.nextFloat() >= PORT_WIND_CHANCE * blow
                    || level.getBlockEntity(cellPos.relative(side)) instanceof EncasedFanBlockEntity fan
                        && fan.getAirFlowDirection() == side.getOpposite()) {
                    continue; // no vent where a fan blows into the port
                }
                Direction across = side.getClockWise();
                // The offset across the face spans -0.375 to 0.375, and the height spans 0.125 to
                // 0.875 of the block.
                double a = ((2f + random.nextFloat() * 12f) / 16f) - 0.5;
                double up = (2f + random.nextFloat() * 12f) / 16f;
                // 0.51 places the particle just outside the port face.
                double x = cellPos.getX() + 0.5 + side.getStepX() * 0.51 + across.getStepX() * a;
                double y = cellPos.getY() + up;
                double z = cellPos.getZ() + 0.5 + side.getStepZ() * 0.51 + across.getStepZ() * a;
                level.addParticle(new AirParticleData(1, PORT_WIND_SPEED), x, y, z,
                    side.getStepX() * PORT_WIND_REACH, 0, side.getStepZ() * PORT_WIND_REACH);
            }
        }
    }

    /** Whether any forge is mid-recipe. */
    private boolean isWorking() {
        for (int forge = 0; forge < FORGES; forge++) {
            if (activeSlot[forge] >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * While lit, the chimney vents smoke that thickens with heat and wind while working.
     */
    private void chimneySmoke() {
        if (tank.getFluidAmount() <= 0) {
            return;
        }
        RandomSource random = level.getRandom();
        boolean working = isWorking();
        float heat = Mth.clamp(temperature / (float) TEMP_MAX, 0, 1);
        float blow = Mth.clamp(wind / (float) FAN_FULL_RPM, 0, 1);
        // Working example: heat 0.6 and wind 0.5 give 0.25 + 0.3 + 0.125 = 0.675. While idle the
        // chance is fixed at 0.1.
        float chance = working ? Mth.clamp(SMOKE_WORK_BASE + 0.5f * heat + 0.25f * blow, 0, 1)
            : 1f / SMOKE_IDLE_ONE_IN;
        if (random.nextFloat() >= chance) {
            return;
        }
        Direction facing = getBlockState().getValue(AdvancedForgeBlock.FACING);
        Direction right = facing.getClockWise();
        Direction back = facing.getOpposite();
        // dx spans 0.25 to 0.75 of a block across, and dz spans about 0.09 to 0.47 towards the
        // back.
        double dx = (8 + (random.nextDouble() - 0.5) * 8) / 16;
        double dz = (4.5 + (random.nextDouble() - 0.5) * 6) / 16;
        double x = worldPosition.getX() + 0.5 + right.getStepX() * dx + back.getStepX() * dz;
        double z = worldPosition.getZ() + 0.5 + right.getStepZ() * dx + back.getStepZ() * dz;
        double y = worldPosition.getY() + (CHIMNEY_Y / 16);
        double rise = working ? SMOKE_RISE_WORK + SMOKE_RISE_WIND * blow : SMOKE_RISE_IDLE;
        level.addParticle(ParticleTypes.SMOKE, x, y, z, 0, rise, 0);
        // A second, heavier layer once the forge works at the second heat tier or above
        if (working && temperature >= TIER_MARKS[AdvancedForgeRecipes.TIER_II]
            && random.nextFloat() < 0.08f + 0.12f * blow) {
            level.addParticle(ParticleTypes.LARGE_SMOKE, x, y, z, 0, rise * 0.8, 0);
        }
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        WorklingLang.translate("gui.goggles.advanced_forge")
            .forGoggles(tooltip);

        // Counts the tier marks reached: 700 °C gives tier 2, shown as "II".
        int tier = 0;
        for (int mark : TIER_MARKS) {
            if (temperature >= mark) {
                tier++;
            }
        }
        (tier == 0
            ? WorklingLang.translate("gui.advanced_forge.temperature.cold")
            : WorklingLang.translate("gui.advanced_forge.temperature", (new String[]{"I", "II", "III"})[tier - 1]))
            .style(ChatFormatting.GRAY)
            .forGoggles(tooltip, 1);

        WorklingLang.translate("gui.advanced_forge.lava", tank.getFluidAmount(), TANK_CAPACITY)
            .style(ChatFormatting.GOLD)
            .forGoggles(tooltip, 1);

        return true;
    }

    /** A lava bucket in the slot converts to an empty bucket and feeds the shared tank. */
    private void drainBucket() {
        ItemStack bucket = inventory.getStack(BUCKET_SLOT);
        if (!bucket.is(Items.LAVA_BUCKET)) {
            return;
        }
        try (Transaction t = Transaction.openRoot()) {
            // All or nothing: the bucket is emptied only if the full 1000 mB fits across the
            // group. Otherwise the transaction closes without a commit, everything rolls back and
            // the bucket stays in its slot.
            if (insertShared(FluidResource.of(Fluids.LAVA), 1000, t) != 1000) {
                return;
            }
            t.commit();
        }
        // The slot changes only after the transaction has closed and committed.
        inventory.setStack(BUCKET_SLOT, new ItemStack(Items.BUCKET));
    }

    /** Runs one forge's recipe against the shared heat and this controller's lava tank. */
    private void tickForge(int forge) {
        int out = outputSlot(forge);
        AdvancedForgeRecipes.Match match = AdvancedForgeRecipes.find(level, inventory, forge, inventory.getStack(out));

        // A running recipe is dropped when the match disappears, moves to another first slot, or
        // no longer equals the match it started with. Progress resets and the lava paid at the
        // start is not refunded.
        if (activeSlot[forge] >= 0 && (match == null || match.slots()[0] != activeSlot[forge]
            || activeMatch[forge] != null && !match.sameAs(activeMatch[forge]))) {
            activeSlot[forge] = -1; // the recipe fell apart mid-way - the forge stops directly
            progress[forge] = 0;
        }

        boolean hasInput = false;
        for (int i = 0; i < INPUTS_PER_FORGE; i++) {
            hasInput |= !inventory.getStack(inputSlot(forge, i)).isEmpty();
        }
        // match.tier() indexes TIER_MARKS, so it must lie between 0 and 2.
        boolean hot = match != null && temperature >= TIER_MARKS[match.tier()];

        if (activeSlot[forge] < 0) {
            // A recipe starts only with a match, enough heat and enough lava; the lava is paid up front.
            int lava = match == null ? LAVA_PER_ITEM : LAVA_PER_ITEM * match.slots().length;
            if (match == null || !hot || tank.getFluidAmount() < lava) {
                status[forge] = hasInput ? STATUS_WAITING : STATUS_IDLE;
                return;
            }
            burnLava(lava);
            activeSlot[forge] = match.slots()[0];
            totalTime[forge] = match.time();
            progress[forge] = 0;
        }
        // The stored match follows the latest find result every tick while a recipe runs.
        activeMatch[forge] = match;

        // Below the tier a started recipe keeps its progress and resumes once the heat is back.
        if (!hot) {
            // Too cold to work at, though already loaded - the forge waits rather than resetting.
            status[forge] = STATUS_WAITING;
            return;
        }
        status[forge] = STATUS_WORKING;
        // Progress is incremented before the test, so a recipe with time t completes on its t-th
        // hot tick.
        if (++progress[forge] < totalTime[forge]) {
            return;
        }

        // Craft: merge the result into the output and consume one of each matched input.
        ItemStack output = inventory.getStack(out);
        ItemStack result = match.result();
        // The merged count may exceed the item's normal stack size, since output slots allow up to
        // OUTPUT_LIMIT.
        ItemStack merged = output.isEmpty() ? result.copy()
            : output.copyWithCount(output.getCount() + result.getCount());
        inventory.setStack(out, merged);
        for (int slot : match.slots()) {
            ItemStack input = inventory.getStack(slot);
            // Each matched slot loses exactly one item, regardless of the recipe.
            inventory.setStack(slot, input.copyWithCount(input.getCount() - 1));
        }
        activeSlot[forge] = -1;
        activeMatch[forge] = null;
        progress[forge] = 0;
    }

    private void burnLava(int amount) {
        FluidStack current = tank.getFluid();
        int left = current.getAmount() - amount;
        // Lava is removed directly rather than through extract. Reaching zero or below leaves the
        // tank empty.
        tank.setFluid(left <= 0 ? FluidStack.EMPTY : current.copyWithAmount(left));
    }

    /**
     * Combined speed of the strongest fans blowing into this controller's own ports, at most
     * {@value #MAX_AIR_SOURCES} of them, each capped at {@value #FAN_FULL_RPM}.
     */
    private int findFanSpeed() {
        Direction facing = getBlockState().getValue(AdvancedForgeBlock.FACING);
        BlockPos origin = AdvancedForgeStructure.originFromCell(worldPosition, facing, AdvancedForgeBlock.CELL);
        List<Integer> speeds = new ArrayList<>();
        for (int cell : new int[]{2, 3}) {
            BlockPos cellPos = AdvancedForgeStructure.cellPos(origin, facing, cell);
            for (Direction side : new Direction[]{
                AdvancedForgeStructure.fanSide(facing, cell), facing.getOpposite()}) {
                if (level.getBlockEntity(cellPos.relative(side)) instanceof EncasedFanBlockEntity fan
                    && fan.getAirFlowDirection() == side.getOpposite()) {
                    // Speed is taken as an absolute value, so the fan's rotation direction does
                    // not matter. Each fan is capped at FAN_FULL_RPM and only the two fastest are
                    // summed, giving at most 512.
                    speeds.add((int) Math.min(FAN_FULL_RPM, Math.abs(fan.getSpeed())));
                }
            }
        }
        speeds.sort(Comparator.reverseOrder());
        int sum = 0;
        for (int i = 0; i < Math.min(MAX_AIR_SOURCES, speeds.size()); i++) {
            sum += speeds.get(i);
        }
        return sum;
    }

    /**
     * Updates the block state's connection properties: pipes on top of the two inlets, links to
     * neighbouring forges in the row, and pipes attached to the inlets from the side or back.
     */
    private void updateInlet() {
        Direction facing = getBlockState().getValue(AdvancedForgeBlock.FACING);
        BlockPos origin = AdvancedForgeStructure.originFromCell(worldPosition, facing, AdvancedForgeBlock.CELL);
        boolean west = pipeOnTop(AdvancedForgeStructure.cellPos(origin, facing, 10));
        boolean east = pipeOnTop(AdvancedForgeStructure.cellPos(origin, facing, 11));
        AdvancedForgeBlock.Inlet inlet = west && east ? AdvancedForgeBlock.Inlet.BOTH
            : west ? AdvancedForgeBlock.Inlet.WEST
            : east ? AdvancedForgeBlock.Inlet.EAST : AdvancedForgeBlock.Inlet.NONE;
        BlockState state = getBlockState();
        // Row links to neighbouring forges
        boolean linkWest = isForgeBeside(facing.getCounterClockWise());
        boolean linkEast = isForgeBeside(facing.getClockWise());
        // Pipes attached to the inlets
        AdvancedForgeBlock.SidePipe pipeWest = sidePipe(origin, facing, 10);
        AdvancedForgeBlock.SidePipe pipeEast = sidePipe(origin, facing, 11);
        BlockState next = state.setValue(AdvancedForgeBlock.INLET, inlet)
            .setValue(AdvancedForgeBlock.LINK_WEST, linkWest)
            .setValue(AdvancedForgeBlock.LINK_EAST, linkEast)
            .setValue(AdvancedForgeBlock.PIPE_WEST, pipeWest)
            .setValue(AdvancedForgeBlock.PIPE_EAST, pipeEast);
        // setValue returns a shared state instance, so the identity check detects whether any
        // property changed. This avoids needless block updates.
        if (next != state) {
            level.setBlock(worldPosition, next, Block.UPDATE_ALL);
        }
    }

    /** Whether the row continues on this side - an Advanced Forge with the same facing chained there. */
    private boolean isForgeBeside(Direction side) {
        Direction facing = getBlockState().getValue(AdvancedForgeBlock.FACING);
        // Uses the same two-block spacing and same-facing rule as findGroup.
        return level.getBlockEntity(worldPosition.relative(side, 2)) instanceof AdvancedForgeBlockEntity other
            && other.getBlockState().getValue(AdvancedForgeBlock.FACING) == facing;
    }

    /**
     * Which way a pipe attaches to the given inlet cell: from its outer side, from the back, or not at all.
     */
    private AdvancedForgeBlock.SidePipe sidePipe(BlockPos origin, Direction facing, int inletCell) {
        BlockPos inletPos = AdvancedForgeStructure.cellPos(origin, facing, inletCell);
        if (pipeFrom(inletPos, AdvancedForgeStructure.inletOuterSide(facing, inletCell))) {
            return AdvancedForgeBlock.SidePipe.SIDE;
        }
        if (pipeFrom(inletPos, facing.getOpposite())) {
            return AdvancedForgeBlock.SidePipe.BACK;
        }
        return AdvancedForgeBlock.SidePipe.NONE;
    }

    /** Whether a pipe connects to the given position from the given side. */
    private boolean pipeFrom(BlockPos pos, Direction side) {
        BlockPos nextPos = pos.relative(side);
        BlockState next = level.getBlockState(nextPos);
        // Parts of the forge itself never count as pipes
        if (next.getBlock() instanceof AdvancedForgePartBlock || next.getBlock() instanceof AdvancedForgeBlock) {
            return false;
        }
        BooleanProperty towards = PipeBlock.PROPERTY_BY_DIRECTION.get(side.getOpposite());
        // A block with a directional connection property counts only if its flag facing back is
        // set. The capability fallback does not apply to it.
        if (next.getBlock() instanceof FluidPipeBlock || next.hasProperty(towards)) {
            return next.hasProperty(towards) && next.getValue(towards);
        }
        // Otherwise a straight pipe along the approach axis or any fluid handler facing it counts.
        return FluidPropagator.getStraightPipeAxis(next) == side.getAxis()
            || FluidPropagator.hasFluidCapability(level, nextPos, side.getOpposite());
    }

    /** Whether a pipe lies directly on top of the given Inlet Port and connects downwards. */
    private boolean pipeOnTop(BlockPos inletPos) {
        BlockPos abovePos = inletPos.above();
        BlockState above = level.getBlockState(abovePos);
        if (above.getBlock() instanceof FluidPipeBlock) {
            // Only a pipe connecting downwards feeds the inlet.
            return above.getValue(BlockStateProperties.DOWN);
        }
        if (above.hasProperty(BlockStateProperties.DOWN)) {
            return above.getValue(BlockStateProperties.DOWN);
        }
        // Straight pipes have no DOWN property; a vertical one counts as connected.
        if (FluidPropagator.getStraightPipeAxis(above) == Direction.Axis.Y) {
            return true;
        }
        return FluidPropagator.hasFluidCapability(level, abovePos, Direction.DOWN);
    }

    public int getTemperature() {
        return temperature;
    }

    public int getWind() {
        return wind;
    }

    public int getProgressPermille(int forge) {
        // Guards against division by zero and reports 0 while idle. Example: progress 50 of 200
        // gives 250.
        return totalTime[forge] > 0 && activeSlot[forge] >= 0 ? progress[forge] * 1000 / totalTime[forge] : 0;
    }

    /**
     * What the given forge is doing, as one of the STATUS_* values.
     */
    public int getStatus(int forge) {
        return status[forge];
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return AdvancedForgeMenu.create(id, inv, this);
    }

    @Override
    public Component getDisplayName() {
        return WorklingLang.translateDirect("gui.advanced_forge.title");
    }

    @Override
    protected void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        // Outputs may hold more than a normal stack: they are saved as a single item and their real
        // counts travel separately.
        ForgeInventory saved = new ForgeInventory();
        int[] outputCounts = new int[FORGES];
        for (int i = 0; i < SLOTS; i++) {
            ItemStack stack = inventory.getStack(i);
            if (isOutput(i) && stack.getCount() > stack.getMaxStackSize()) {
                // (i - 1) / 4 maps an output slot to its forge: slot 8 gives forge 1.
                outputCounts[(i - 1) / 4] = stack.getCount();
                stack = stack.copyWithCount(1);
            }
            // The copy keeps the temporary inventory from sharing stack objects with the live one.
            saved.setRaw(i, stack.copy());
        }
        compound.put("Inventory", NbtValueIO.serialize(saved, registries));
        compound.putIntArray("OutputCounts", outputCounts);
        compound.put("Lava", tank.writeToNBT(registries, new CompoundTag()));
        compound.putIntArray("ActiveSlot", activeSlot);
        compound.putIntArray("Progress", progress);
        compound.putIntArray("TotalTime", totalTime);
        compound.putInt("Temperature", temperature);
        compound.putInt("Wind", wind);
        super.write(compound, registries, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        NbtValueIO.deserialize(inventory, compound.getCompoundOrEmpty("Inventory"), registries);
        int[] outputCounts = compound.getIntArray("OutputCounts").orElse(new int[0]);
        for (int f = 0; f < Math.min(FORGES, outputCounts.length); f++) {
            ItemStack out = inventory.getStack(outputSlot(f));
            // The count is restored only where a stored count exists and the saved slot still
            // holds an item.
            if (outputCounts[f] > 0 && !out.isEmpty()) {
                // setRaw writes into the backing list directly, bypassing set() and its change
                // callback while loading.
                inventory.setRaw(outputSlot(f), out.copyWithCount(outputCounts[f]));
            }
        }
        tank.readFromNBT(registries, compound.getCompoundOrEmpty("Lava"));
        // Missing arrays fall back to defaults, so every forge loads idle with no progress.
        // activeMatch and status are not saved and are rebuilt on the next tick.
        copyInto(compound.getIntArray("ActiveSlot").orElse(new int[0]), activeSlot, -1);
        copyInto(compound.getIntArray("Progress").orElse(new int[0]), progress, 0);
        copyInto(compound.getIntArray("TotalTime").orElse(new int[0]), totalTime, 0);
        temperature = compound.getIntOr("Temperature", 0);
        wind = compound.getIntOr("Wind", 0);
        super.read(compound, registries, clientPacket);
    }

    private static void copyInto(int[] from, int[] to, int fallback) {
        for (int i = 0; i < to.length; i++) {
            to[i] = i < from.length ? from[i] : fallback;
        }
    }

    @Override
    public void clearContent() {
        for (int slot = 0; slot < inventory.size(); slot++) {
            // Only items are cleared; the lava tank keeps its contents.
            inventory.set(slot, ItemResource.EMPTY, 0);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (level != null) {
            // Only items drop; lava is lost with the block.
            ItemHelper.dropContents(level, worldPosition, inventory);
        }
    }

    /**
     * The forge's item slots: the bucket, then per forge its inputs and an output that holds up to
     * {@value #OUTPUT_LIMIT} items.
     */
    public class ForgeInventory extends ItemStacksResourceHandler {
        public ForgeInventory() {
            super(SLOTS);
        }

        public ItemStack getStack(int slot) {
            return stacks.get(slot);
        }

        public void setStack(int slot, ItemStack stack) {
            set(slot, ItemResource.of(stack), stack.getCount());
        }

        /** Writes the stack straight into the backing list. */
        void setRaw(int slot, ItemStack stack) {
            stacks.set(slot, stack);
        }

        @Override
        protected void onContentsChanged(int slot, ItemStack previousContents) {
            super.onContentsChanged(slot, previousContents);
            // Any slot change marks the block entity for saving.
            AdvancedForgeBlockEntity.this.setChanged();
        }

        @Override
        protected int getCapacity(int index, ItemResource resource) {
            // Only output slots exceed the default capacity.
            return isOutput(index) ? OUTPUT_LIMIT : super.getCapacity(index, resource);
        }
    }
}
