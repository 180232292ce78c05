/*
 * Reads the ticker position that StockKeeperLinks.onRightClickBlock stores on the client. It drops
 * that position once the ticker block is gone or the player is 24 or more blocks away. It then
 * draws outlines only while the player holds a keeper item. The aimed spot is tested with
 * StockKeeperLinks.inRange, so the preview uses the same rule the server applies when linking.
 */
package mod.workling.content.logistics.stockTicker;

import mod.workling.AllBlocks;
import mod.workling.content.logistics.packagePort.PackagePortTargetSelectionHandler;
import mod.workling.foundation.utility.WorklingLang;

import net.createmod.catnip.api.client.outliner.Outliner;
import net.createmod.catnip.api.theme.Color;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Client-only tick loop for the stock-keeper linking preview: renders the
 * interaction range of the locked ticker and the placement the player is
 * aiming at. Intended to be run once per client tick.
 */
public class StockKeeperLinkHandler {

  private static final int GREEN = 0x9EDE73; // valid placement
  private static final int RED = 0xFF7171; // too far from the ticker

  public static void tick() {
    BlockPos ticker = StockKeeperLinks.clientActive;
    if (ticker == null)
      return;

    Minecraft mc = Minecraft.getInstance();
    LocalPlayer player = mc.player;

    if (player == null || mc.level == null) {
      return;
    }
    // Clearing clientActive ends the preview for good until the player right-clicks a ticker
    // again.
    if (!AllBlocks.STOCK_TICKER.has(mc.level.getBlockState(ticker)) || !player.blockPosition().closerThan(ticker, 24)) {
      StockKeeperLinks.clientActive = null;
      return;
    }

    // This returns without clearing clientActive, so the preview comes back as soon as a keeper
    // item is held again.
    if (!StockKeeperLinks.isKeeperItem(player.getMainHandItem()))
      return;

    Outliner.getInstance()
            .chaseAABB("StockKeeperLinkTicker", new AABB(ticker).deflate(1 / 16f))
            .colored(GREEN)
            .lineWidth(1 / 16f)
            .disableLineNormals();
    // A one-block box inflated by RANGE = 3 spans 7 blocks per axis, which matches inRange
    // accepting offsets from -3 to +3 on each axis.
    Outliner.getInstance()
            .chaseAABB("StockKeeperLinkRange", new AABB(ticker).inflate(StockKeeperLinks.RANGE))
            .colored(0x6A9A52)
            .lineWidth(1 / 32f)
            .disableLineNormals();

    if (mc.hitResult instanceof BlockHitResult hit && hit.getType() != HitResult.Type.MISS) {
      BlockPos pos = hit.getBlockPos();
      // Aiming at the ticker shows no spot; inRange would reject that position anyway.
      if (pos.equals(ticker))
        return;
      // When the hit block can't be replaced, the preview moves to the neighbour on the hit face,
      // where a placed block would go. For example, the top face of a block at y=64 gives y=65.
      if (!mc.level.getBlockState(pos).canBeReplaced())
        pos = pos.relative(hit.getDirection());

      // The status text and colour are sent every tick while a block is targeted, so they follow
      // the aim as it moves.
      boolean valid = StockKeeperLinks.inRange(ticker, pos);
      int color = valid ? GREEN : RED;
      WorklingLang.translate(valid ? "stock_keeper.link_valid" : "stock_keeper.link_too_far").color(color)
                 .sendStatus(player);
      Outliner.getInstance()
              .chaseAABB("StockKeeperLinkSpot", new AABB(pos).deflate(1 / 8f, 0, 1 / 8f))
              .colored(color)
              .lineWidth(1 / 16f)
              .disableLineNormals();
      PackagePortTargetSelectionHandler.animateConnection(mc, Vec3.atCenterOf(pos), Vec3.atCenterOf(ticker), new Color(color));
    }
  }
}
