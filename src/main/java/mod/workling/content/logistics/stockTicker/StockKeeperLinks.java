/*
 * Links stock-keeper stations to a stock ticker. The flow runs in two steps. First, right-clicking
 * a ticker with a keeper item stores a pending tag (ticker position and dimension) in the player's
 * persistent data on the server, and sets clientActive on the client for the preview. Next,
 * placing a station block consumes that tag and calls link. link writes the ticker back-reference
 * into a frogport or blaze burner and adds the spot to the ticker's keeperLinks. keeperSpots,
 * keeperAt and tickerForKeeper read those links back. startLink records the same pending tag
 * without the click.
 */
package mod.workling.content.logistics.stockTicker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import mod.workling.AllBlocks;
import mod.workling.content.contraptions.actors.seat.SeatBlock;
import mod.workling.content.contraptions.actors.seat.SeatEntity;
import mod.workling.content.logistics.packagePort.frogport.FrogportBlock;
import mod.workling.content.logistics.packagePort.frogport.FrogportBlockEntity;
import mod.workling.content.processing.burner.BlazeBurnerBlock;
import mod.workling.content.processing.burner.BlazeBurnerBlockEntity;
import mod.workling.content.processing.burner.BlazeBurnerBlockItem;
import mod.workling.foundation.utility.WorklingLang;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.jspecify.annotations.Nullable;

/**
 * Links stock-keeper stations (frogports, blaze burners and seats) to a
 * stock ticker within {@link #RANGE} blocks of it. Links are kept on
 * {@link StockTickerBlockEntity}.
 */
@EventBusSubscriber
public final class StockKeeperLinks {

  /**
   * Measured per axis, so the allowed area is a 7x7x7 cube around the ticker, with the ticker
   * itself excluded.
   */
  public static final int RANGE = 3;

  /**
   * Key under which the pending link tag is kept in the player's persistent data.
   */
  private static final String PENDING = "WorklingStockKeeperLink";
  /**
   * Set and cleared only on the client side; StockKeeperLinkHandler reads it for the preview.
   */
  public static @Nullable BlockPos clientActive;

  private StockKeeperLinks() {}

  /**
   * Builds the 26 offsets of the 3x3x3 cube without its centre, sorted by Manhattan distance: 6
   * faces (1), then 12 edges (2), then 8 corners (3). List.sort is stable, so ties keep the x, y,
   * z loop order. The result is an unmodifiable copy.
   */
  static List<BlockPos> neighbours() {
    List<BlockPos> out = new ArrayList<>(26);
    for (int x = -1; x <= 1; x++)
      for (int y = -1; y <= 1; y++)
        for (int z = -1; z <= 1; z++)
          if (x != 0 || y != 0 || z != 0)
            out.add(new BlockPos(x, y, z));
    out.sort(Comparator.comparingInt(p -> Math.abs(p.getX()) + Math.abs(p.getY()) + Math.abs(p.getZ())));
    return List.copyOf(out);
  }

  /**
   * Chebyshev distance check. With the ticker at (0,0,0), the spot (3,-3,2) is in range and
   * (4,0,0) is not.
   */
  public static boolean inRange(BlockPos ticker, BlockPos pos) {
    if (ticker.equals(pos))
      return false;
    return Math.abs(ticker.getX() - pos.getX()) <= RANGE &&
      Math.abs(ticker.getY() - pos.getY()) <= RANGE &&
      Math.abs(ticker.getZ() - pos.getZ()) <= RANGE;
  }

  /**
   * Same test as inRange with a radius of 1, so it accepts exactly the 26 surrounding blocks.
   */
  public static boolean isNeighbour(BlockPos ticker, BlockPos pos) {
    return !ticker.equals(pos) &&
      Math.abs(ticker.getX() - pos.getX()) <= 1 &&
      Math.abs(ticker.getY() - pos.getY()) <= 1 &&
      Math.abs(ticker.getZ() - pos.getZ()) <= 1;
  }

  public static boolean isKeeperBlock(Block block) {
    return block instanceof FrogportBlock || block instanceof BlazeBurnerBlock || block instanceof SeatBlock;
  }

  /**
   * A blaze burner item without a captured blaze returns false here and never reaches the generic
   * BlockItem check.
   */
  public static boolean isKeeperItem(ItemStack stack) {
    if (stack.getItem() instanceof BlazeBurnerBlockItem bbi)
      return bbi.hasCapturedBlaze();
    return stack.getItem() instanceof BlockItem bi && isKeeperBlock(bi.getBlock());
  }

  /**
   * Spots stations may sit at: the ticker's keeper offsets, followed by every
   * linked spot not already among them.
   */
  public static List<BlockPos> keeperSpots(StockTickerBlockEntity ticker) {
    BlockPos pos = ticker.getBlockPos();
    // List.contains keeps a linked spot that is also a keeper offset from appearing twice; offsets
    // come first, in their declared order.
    List<BlockPos> out = new ArrayList<>(26 + ticker.keeperLinks.size());
    for (BlockPos d : StockTickerBlockEntity.KEEPER_OFFSETS)
      out.add(pos.offset(d));
    for (BlockPos link : ticker.keeperLinks)
      if (!out.contains(link))
        out.add(link);
    return out;
  }

  /**
   * The keeper at {@code spot}: the passenger of a seat there, a
   * {@link BlazeBurnerBlockEntity} that neighbours or is linked to the ticker,
   * or a linked {@link FrogportBlockEntity} pointing at the ticker. Spots that
   * are neither neighbours nor linked yield nothing.
   */
  public static @Nullable Object keeperAt(@Nullable Level level, BlockPos spot, StockTickerBlockEntity ticker) {
    // A null level or an unloaded spot returns null before any block or entity lookup.
    if (level == null || !level.isLoaded(spot))
      return null;
    BlockPos tickerPos = ticker.getBlockPos();
    boolean linked = ticker.keeperLinks.contains(spot);
    boolean neighbour = isNeighbour(tickerPos, spot);
    if (!linked && !neighbour)
      return null;
    // Seats are checked first, so a seated entity wins over a block entity at the same spot; only
    // the first passenger counts.
    for (SeatEntity seat : level.getEntitiesOfClass(SeatEntity.class, new AABB(spot)))
      if (!seat.getPassengers().isEmpty() && seat.getPassengers().get(0) instanceof LivingEntity keeper)
        return keeper;
    BlockEntity be = level.getBlockEntity(spot);
    // A neighbouring burner counts even without its own link, but a burner further away must point
    // back at this ticker.
    if (be instanceof BlazeBurnerBlockEntity burner && (neighbour || tickerPos.equals(burner.linkedTicker)))
      return burner;
    // A frogport counts only when the link is recorded on both sides: in the ticker's list and in
    // the frogport's stockTicker.
    if (linked && be instanceof FrogportBlockEntity frog && tickerPos.equals(frog.stockTicker))
      return frog;
    return null;
  }

  /** Whether a station block linked to {@code tickerPos} sits at {@code pos} - seats always count. */
  static boolean isLinkedKeeperBlock(Level level, BlockPos pos, BlockPos tickerPos) {
    // A seat returns true whichever ticker is given, because seats store no back-reference.
    if (level.getBlockState(pos).getBlock() instanceof SeatBlock)
      return true;
    BlockEntity be = level.getBlockEntity(pos);
    if (be instanceof BlazeBurnerBlockEntity burner)
      return tickerPos.equals(burner.linkedTicker);
    if (be instanceof FrogportBlockEntity frog)
      return tickerPos.equals(frog.stockTicker);
    return false;
  }

  /**
   * The ticker a station belongs to: a ticker within range that has linked it,
   * otherwise a neighbouring ticker (only if it is the single one when
   * {@code unique} is set).
   */
  public static @Nullable StockTickerBlockEntity tickerForKeeper(Level level, BlockPos pos, boolean unique) {
    if (!level.isLoaded(pos))
      return null;
    // This scans all 343 positions in the range cube, and the first ticker whose keeperLinks
    // contains pos wins. An explicit link therefore takes priority over adjacency.
    for (BlockPos p : BlockPos.betweenClosed(pos.offset(-RANGE, -RANGE, -RANGE), pos.offset(RANGE, RANGE, RANGE))) {
      if (!AllBlocks.STOCK_TICKER.has(level.getBlockState(p)))
        continue;
      if (!(level.getBlockEntity(p) instanceof StockTickerBlockEntity stbe))
        continue;
      if (!stbe.keeperLinks.contains(pos))
        continue;
      return stbe;
    }
    StockTickerBlockEntity found = null;
    int tickerCount = 0;
    // The fallback checks only tickers at keeper offsets. Without unique, the first one in offset
    // order is returned. With unique, the result is null for zero tickers or for two or more.
    for (BlockPos d : StockTickerBlockEntity.KEEPER_OFFSETS) {
      BlockPos p = pos.offset(d);
      if (!AllBlocks.STOCK_TICKER.has(level.getBlockState(p)))
        continue;
      if (!(level.getBlockEntity(p) instanceof StockTickerBlockEntity stbe))
        continue;
      if (!unique)
        return stbe;
      found = stbe;
      tickerCount++;
    }
    return tickerCount == 1 ? found : null;
  }

  /** The position of the seat the entity rides, if any. */
  public static @Nullable BlockPos seatOf(Entity entity) {
    if (entity.getVehicle() instanceof SeatEntity seat)
      return seat.blockPosition();
    return null;
  }

  /**
   * Binds a placed station to its ticker.
   *
   * @return the lang key describing the outcome
   */
  public static String link(Level level, BlockPos tickerPos, BlockPos placed) {
    // The ticker is checked first, then the range, then the block. Both a missing ticker and a
    // placed block that is not a station give link_lost.
    if (!(level.getBlockEntity(tickerPos) instanceof StockTickerBlockEntity ticker))
      return "stock_keeper.link_lost";
    if (!inRange(tickerPos, placed))
      return "stock_keeper.link_too_far";
    BlockEntity be = level.getBlockEntity(placed);
    if (be instanceof FrogportBlockEntity frog) {
      // immutable() keeps a mutable position passed in from being stored and changed later.
      frog.stockTicker = tickerPos.immutable();
      frog.notifyUpdate();
    } else if (be instanceof BlazeBurnerBlockEntity burner) {
      burner.linkedTicker = tickerPos.immutable();
      burner.stockKeeper = true;
      burner.notifyUpdate();
    } else if (!(level.getBlockState(placed).getBlock() instanceof SeatBlock)) {
      return "stock_keeper.link_lost";
    }
    ticker.addKeeperLink(placed);
    return "stock_keeper.link_done";
  }

  private static void status(Player player, String key, ChatFormatting color) {
    player.sendOverlayMessage(WorklingLang.translate(key).style(color).component());
  }

  @SubscribeEvent
  public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
    Player player = event.getEntity();
    ItemStack stack = event.getItemStack();
    // Sneaking skips linking and leaves the click to normal handling, because the event is not
    // cancelled.
    if (player == null || player.isShiftKeyDown() || !isKeeperItem(stack))
      return;
    Level level = event.getLevel();
    BlockPos pos = event.getPos();
    // On the client, using a keeper item on any other block also ends the preview.
    if (!AllBlocks.STOCK_TICKER.has(level.getBlockState(pos))) {
      if (level.isClientSide())
        clientActive = null;
      return;
    }
    // Both sides cancel with SUCCESS, so the click does not also use the item or the ticker. Only
    // the server records the pending link.
    if (level.isClientSide()) {
      clientActive = pos.immutable();
    } else {
      CompoundTag tag = new CompoundTag();
      tag.putLong("Pos", pos.asLong());
      tag.putString("Dim", level.dimension().identifier().toString());
      player.getPersistentData().put(PENDING, tag);
      status(player, "stock_keeper.link_started", ChatFormatting.GREEN);
    }
    event.setCancellationResult(InteractionResult.SUCCESS);
    event.setCanceled(true);
  }

  @SubscribeEvent
  public static void onPlace(BlockEvent.EntityPlaceEvent event) {
    if (!(event.getEntity() instanceof Player player))
      return;
    if (!(event.getLevel() instanceof Level level) || level.isClientSide())
      return;
    if (!isKeeperBlock(event.getPlacedBlock().getBlock()))
      return;
    CompoundTag data = player.getPersistentData();
    if (!data.contains(PENDING))
      return;
    CompoundTag tag = data.getCompoundOrEmpty(PENDING);
    // The tag is removed before the dimension check, so placing a station in another dimension
    // drops the pending link without linking.
    data.remove(PENDING);
    String dim = tag.getStringOr("Dim", "");
    if (!dim.equals(level.dimension().identifier().toString()))
      return;
    // A missing Pos reads as 0, and link then reports link_lost if no ticker stands there.
    BlockPos ticker = BlockPos.of(tag.getLongOr("Pos", 0));
    String result = link(level, ticker, event.getPos());
    // Only link_done is shown in green; every other result key is shown in red.
    status(player, result, result.equals("stock_keeper.link_done") ? ChatFormatting.GREEN : ChatFormatting.RED);
  }

  /** Records a pending link to the ticker, as right-clicking it with a keeper item would. */
  public static void startLink(Player player, Level level, BlockPos tickerPos) {
    CompoundTag tag = new CompoundTag();
    tag.putLong("Pos", tickerPos.asLong());
    tag.putString("Dim", level.dimension().identifier().toString());
    player.getPersistentData().put(PENDING, tag);
  }
}
