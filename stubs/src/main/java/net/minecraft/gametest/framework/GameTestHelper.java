// Stand-in for the game's GameTestHelper: what a game test does in its level, at positions relative to its structure.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    private final GameTestInfo testInfo;

    public GameTestHelper(GameTestInfo testInfo) {
        this.testInfo = testInfo;
    }

    public ServerLevel getLevel() {
        return testInfo.getLevel();
    }

    public void succeed() {
        testInfo.succeed();
    }

    public void fail(String message) {
        throw new GameTestAssertException(message);
    }

    public void runAfterDelay(long ticks, Runnable action) {
        testInfo.runAtTickTime(testInfo.getTick() + ticks, action);
    }

    /**
     * Only offsets the position, unlike the game, which also turns it by the test's structure
     * rotation.
     */
    public BlockPos absolutePos(BlockPos relative) {
        return testInfo.getOrigin().offset(relative);
    }

    public BlockPos relativePos(BlockPos absolute) {
        BlockPos origin = testInfo.getOrigin();
        return absolute.offset(-origin.getX(), -origin.getY(), -origin.getZ());
    }

    public Vec3 absoluteVec(Vec3 relative) {
        BlockPos origin = testInfo.getOrigin();
        return relative.add(origin.getX(), origin.getY(), origin.getZ());
    }

    public void setBlock(BlockPos relative, BlockState state) {
        getLevel().setBlock(absolutePos(relative), state, Block.UPDATE_ALL);
    }

    public <T extends BlockEntity> T getBlockEntity(BlockPos relative, Class<T> type) {
        BlockEntity be = getLevel().getBlockEntity(absolutePos(relative));
        if (!type.isInstance(be))
            fail("Expected a " + type.getSimpleName() + " at " + relative.toShortString() + ", found " + be);
        return type.cast(be);
    }

    /** A player in the test's level, in that game mode, with no client. */
    public Player makeMockPlayer(GameType gameType) {
        // Adds a server player to the level, unlike the game, whose mock player is a plain Player
        // that is not added to the level.
        ServerPlayer player = new ServerPlayer(getLevel());
        player.setGameMode(gameType);
        getLevel().addFreshEntity(player);
        return player;
    }
}
