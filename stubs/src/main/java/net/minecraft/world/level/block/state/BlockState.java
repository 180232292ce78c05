// Stand-in for the game's BlockState: one shared state of a block, and the calls the game makes through it.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.isIn(tag, owner);
    }

    public boolean isAir() {
        return owner.properties().isAir();
    }

    public boolean canBeReplaced() {
        return owner.properties().isReplaceable();
    }

    public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) {
        // Reads the block's properties and ignores level, pos and entity; NeoForge asks the block,
        // which may vary the sound by place.
        return owner.properties().soundType;
    }

    /** A replaceable block that holds no source gives way to flowing fluid. */
    public boolean canBeReplaced(Fluid fluid) {
        // Ignores the fluid and skips the block, unlike the game, which asks the block's own
        // canBeReplaced for the fluid.
        return canBeReplaced() && !getFluidState().isSource();
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return owner.getCollisionShape(this, level, pos, CollisionContext.empty());
    }

    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
        VoxelShape shape = getCollisionShape(level, pos);
        // Only a single box equal to the cube counts; the game also counts several boxes that fill
        // it.
        return !shape.isEmpty() && shape.toAabbs().size() == 1 && shape.bounds().equals(Shapes.block().bounds());
    }

    /** A full cube takes all light passing through; the stand-in's other blocks take none. Shapes are read without a level. */
    public int getLightDampening() {
        return isCollisionShapeFullBlock(null, BlockPos.ZERO) ? 15 : 0;
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        owner.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean movedByPiston) {
        owner.affectNeighborsAfterRemoval(this, level, pos, movedByPiston);
    }

    public int getAnalogOutputSignal(Level level, BlockPos pos, Direction direction) {
        return owner.getAnalogOutputSignal(this, level, pos, direction);
    }
}
