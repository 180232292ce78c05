// Stand-in for the game's GameTestInfo: one run of a game test, its level, structure origin, tick, actions and result.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;

public class GameTestInfo {
    private final Identifier id;
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Map.Entry<Long, Runnable>> actions = new ArrayList<>();
    private long tick;
    private boolean done;
    private String error;

    public GameTestInfo(Identifier id, ServerLevel level, BlockPos origin) {
        this.id = id;
        this.level = level;
        this.origin = origin;
    }

    public Identifier id() {
        return id;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos getOrigin() {
        return origin;
    }

    public long getTick() {
        return tick;
    }

    public boolean isDone() {
        return done;
    }

    /** Null once the test passed; the failure's message once it failed. */
    public String getError() {
        return error;
    }

    public void runAtTickTime(long time, Runnable action) {
        actions.add(Map.entry(time, action));
    }

    /** The first result stands: a test that failed cannot succeed later, nor the other way round. */
    public void succeed() {
        done = true;
    }

    public void fail(String message) {
        if (!done)
            error = message;
        done = true;
    }

    /** Runs part of the test; what it throws fails the test with its message. */
    public void run(Runnable part) {
        try {
            part.run();
        } catch (Throwable t) {
            fail(t instanceof GameTestAssertException ? t.getMessage() : t.toString());
        }
    }

    /** One tick of the test: the level ticks, then the actions due run in the order they were asked for. */
    public void tick() {
        level.tick();
        tick++;
        for (Map.Entry<Long, Runnable> action : List.copyOf(actions))
            if (!done && action.getKey() <= tick) {
                actions.remove(action);
                run(action.getValue());
            }
    }
}
