/*
 * level() loads the mod before it creates a server, so tests may call it without calling mod()
 * first. player() adds its new player to the level it was given.
 */
package mod.workling;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

/** Plays the host for tests: the mod loaded once through the stand-in loader, client side included, and fresh levels. */
public final class GameHost {
    private GameHost() {}

    public static ModContainer mod() {
        // Returns the first container of the load result.
        return ModLoader.load(Dist.CLIENT).getFirst();
    }

    public static ServerLevel level() {
        mod();
        return new MinecraftServer().overworld();
    }

    public static BlockHitResult hit(BlockPos pos) {
        // The hit is at the block's centre, on the top face, and not inside the block.
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    public static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        return player;
    }
}
