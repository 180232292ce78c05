// Stand-in for the game's Level: block states, block entities, entities, time and sounds of one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level extends AttachmentHolder implements LevelAccessor, net.minecraft.client.renderer.block.BlockAndTintGetter {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    /**
     * Seeded with 0, so every level draws the same numbers, unlike the game, whose levels get
     * varied seeds.
     */
    protected final RandomSource random = RandomSource.create(0);
    /** Every sound played here, in order, so that a check can read it. */
    public final List<SoundEvent> soundsPlayed = new ArrayList<>();
    /** Every particle added here, in order, so that a check can read it. */
    public final List<ParticleOptions> particlesAdded = new ArrayList<>();
    /** The position and speed {x, y, z, dx, dy, dz} of each particle in particlesAdded. */
    public final List<double[]> particleMotions = new ArrayList<>();
    /** Fluid ticks waiting for their game time, in the order they were scheduled. */
    private final Map<FluidTick, Long> fluidTicks = new LinkedHashMap<>();

    private record FluidTick(BlockPos pos, Fluid fluid) {
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILTIN;
    }

    public FeatureFlagSet enabledFeatures() {
        // Returns an empty flag set, while the game enables at least the vanilla features.
        return FeatureFlagSet.of();
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    /**
     * The range is fixed for every dimension, while the game takes the height range from the
     * dimension type.
     */
    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    public boolean isInsideBuildHeight(int y) {
        return !isOutsideBuildHeight(y);
    }

    public boolean isOutsideBuildHeight(int y) {
        return y < getMinY() || y > getMaxY();
    }

    /** The stand-in keeps no client copies of blocks, so there is no one to tell. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** The whole build height is loaded. */
    public boolean isLoaded(BlockPos pos) {
        return !isOutsideBuildHeight(pos.getY());
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particlesAdded.add(particle);
        particleMotions.add(new double[] { x, y, z, dx, dy, dz });
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState());
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /** Ticks the fluid at pos after the delay, unless a tick of it is already waiting there. */
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        fluidTicks.putIfAbsent(new FluidTick(pos.immutable(), fluid), gameTime + delay);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.asLong());
    }

    /**
     * Replaces the state. A new block drops the old block entity (after its removal side effects) and makes its own;
     * the block hears onPlace, the old one affectNeighborsAfterRemoval.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, so neighbours get no neighborChanged or updateShape call, even though
        // the game sends these for UPDATE_ALL.
        if (isOutsideBuildHeight(pos.getY()))
            return false;
        pos = pos.immutable();
        long key = pos.asLong();
        BlockState old = getBlockState(pos);
        if (old == state)
            return false;
        BlockEntity oldEntity = blockEntities.get(key);
        if (old.getBlock() != state.getBlock() && oldEntity != null)
            oldEntity.preRemoveSideEffects(pos, old);
        if (state.isAir())
            blocks.remove(key);
        else
            blocks.put(key, state);
        if (old.getBlock() != state.getBlock()) {
            if (oldEntity != null) {
                blockEntities.remove(key);
                oldEntity.setRemoved();
            }
            if (this instanceof ServerLevel server)
                old.affectNeighborsAfterRemoval(server, pos, false);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                if (created != null) {
                    created.setLevel(this);
                    blockEntities.put(key, created);
                }
            }
        } else if (oldEntity != null) {
            oldEntity.setBlockState(state);
        }
        state.onPlace(this, pos, old, false);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        // Always leaves air and ignores movedByPiston, while the game leaves the block of any
        // fluid that was here.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir())
            return false;
        // Plays no break effect and leaves air even over a fluid, while the game plays the break
        // event and keeps the fluid's block.
        if (drop)
            Block.dropResources(state, this, pos);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, context);
    }

    /**
     * Always succeeds, even for an entity that was already added, which the game refuses.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    /** Called by an entity that is removed. */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /**
     * Includes spectators, while the game's two-argument overload leaves them out.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box))
                found.add(type.cast(e));
        return found;
    }

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundsPlayed.add(sound);
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundsPlayed.add(sound);
    }

    /** One game tick: time moves on, then due fluid ticks (on a server), block entities with a ticker and entities tick. */
    public void tick() {
        gameTime++;
        if (this instanceof ServerLevel server) {
            List<FluidTick> due = new ArrayList<>();
            fluidTicks.entrySet().removeIf(e -> e.getValue() <= gameTime && due.add(e.getKey()));
            for (FluidTick t : due)
                if (getFluidState(t.pos()).getType() == t.fluid())
                    getFluidState(t.pos()).tick(server, t.pos(), getBlockState(t.pos()));
        }
        for (BlockEntity be : List.copyOf(blockEntities.values()))
            if (!be.isRemoved() && be.getBlockState().getBlock() instanceof EntityBlock block)
                tickBlockEntity(block, be);
        for (Entity entity : List.copyOf(entities))
            if (!entity.isRemoved())
                entity.tick();
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, T be) {
        BlockEntityTicker<T> ticker = block.getTicker(this, be.getBlockState(), (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.getType());
        if (ticker != null)
            ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
    }
}
