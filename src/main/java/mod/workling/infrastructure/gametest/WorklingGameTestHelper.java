/*
 * Extends the game's test helper with an item spawn and a block entity lookup. Both take positions
 * relative to the test structure and convert them to world positions before touching the level.
 */
package mod.workling.infrastructure.gametest;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestInfo;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

/**
 * The helper every regression test gets: the game's helper, plus an item spawn that takes a whole stack and a block
 * entity lookup by type, both at positions relative to the test's structure.
 */
public class WorklingGameTestHelper extends GameTestHelper {

    public WorklingGameTestHelper(GameTestInfo info) {
        super(info);
    }

    /** Drops the stack as an item entity at the centre of that block, and gives the entity back. */
    public ItemEntity spawnItem(BlockPos pos, ItemStack stack) {
        // The centre is taken before converting, so relative (1, 2, 3) becomes (1.5, 2.5, 3.5) and
        // is then mapped to world space.
        Vec3 at = absoluteVec(Vec3.atCenterOf(pos));
        ItemEntity item = new ItemEntity(getLevel(), at.x, at.y, at.z, stack);
        getLevel().addFreshEntity(item);
        return item;
    }

    /** The block entity at that block, which must be of that type; anything else fails the test. */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T getBlockEntity(BlockEntityType<T> type, BlockPos pos) {
        BlockEntity be = getLevel().getBlockEntity(absolutePos(pos));
        // Types are compared by identity. fail throws, so the unchecked cast below is reached only
        // with a matching type.
        if (be == null || be.getType() != type)
            fail("Expected a block entity of type " + type + " at " + pos.toShortString() + ", found " + be);
        return (T) be;
    }
}
