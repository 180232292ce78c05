/*
 * Keeps, for each stock ticker, the station positions linked to it, in link order. It also keeps
 * one shared table of neighbouring offsets, built once for every ticker, where a station counts
 * without any link.
 */
package mod.workling.content.logistics.stockTicker;

import java.util.ArrayList;
import java.util.List;

import mod.workling.AllBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The stock ticker: keeps the positions of the stock-keeper stations that
 * {@link StockKeeperLinks} has linked to it.
 */
public class StockTickerBlockEntity extends BlockEntity {

  /**
   * Where a station serves the ticker without a link: the 26 blocks around it, nearest first.
   */
  public static final List<BlockPos> KEEPER_OFFSETS = StockKeeperLinks.neighbours();

  /**
   * Positions of linked stations, in the order they were linked.
   */
  public final List<BlockPos> keeperLinks = new ArrayList<>();

  public StockTickerBlockEntity(BlockPos pos, BlockState state) {
    super(AllBlockEntityTypes.STOCK_TICKER.get(), pos, state);
  }

  /** Records a linked station; linking the same spot again keeps it once. */
  public void addKeeperLink(BlockPos pos) {
    // contains compares positions by value, so a second link to the same spot changes nothing and
    // does not mark the block entity as changed.
    if (keeperLinks.contains(pos))
      return;
    // immutable() stores a fixed copy, since a caller may pass a mutable position that it later
    // moves.
    keeperLinks.add(pos.immutable());
    // Marks the block entity as changed, so the chunk is saved with the new link.
    setChanged();
  }
}
