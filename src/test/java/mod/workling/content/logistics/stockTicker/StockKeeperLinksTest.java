/*
 * Tests StockKeeperLinks, which links keeper stations such as frogports, blaze burners and seats
 * to a stock ticker set at the origin. Links start by a right click posted on the NeoForge bus and
 * end when a placement event arrives; the server keeps the pending link in the player's persistent
 * data, and the client keeps it in the static clientActive. Other tests check how keepers and
 * tickers are found, the preview outline drawn on a client tick, and the range and neighbour
 * rules. Minecraft.getInstance and the Outliner are shared singletons that these helpers set.
 */
package mod.workling.content.logistics.stockTicker;

import static mod.workling.AllBlocks.BLAZE_BURNER;
import static mod.workling.AllBlocks.PACKAGE_FROGPORT;
import static mod.workling.AllBlocks.STOCK_TICKER;
import static mod.workling.AllBlocks.WHITE_SEAT;
import static mod.workling.content.logistics.stockTicker.StockKeeperLinks.clientActive;
import static mod.workling.content.logistics.stockTicker.StockKeeperLinks.inRange;
import static mod.workling.content.logistics.stockTicker.StockKeeperLinks.isNeighbour;
import static mod.workling.content.logistics.stockTicker.StockKeeperLinks.keeperAt;
import static mod.workling.content.logistics.stockTicker.StockKeeperLinks.keeperSpots;
import static mod.workling.content.logistics.stockTicker.StockKeeperLinks.neighbours;
import static mod.workling.content.logistics.stockTicker.StockKeeperLinks.seatOf;
import static mod.workling.content.logistics.stockTicker.StockKeeperLinks.startLink;
import static mod.workling.content.logistics.stockTicker.StockKeeperLinks.tickerForKeeper;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.tterrag.registrate.util.entry.BlockEntry;

import mod.workling.AllEntityTypes;
import mod.workling.GameHost;
import mod.workling.content.logistics.packagePort.frogport.FrogportBlockEntity;
import mod.workling.content.processing.burner.BlazeBurnerBlockEntity;

import net.createmod.catnip.api.client.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

class StockKeeperLinksTest {
    /**
     * Position of the stock ticker that withTicker sets.
     */
    static final BlockPos T = BlockPos.ZERO;

    static BlockPos p(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false);
    }

    /**
     * Puts the block's item in the main hand and returns the event after every listener has seen
     * it, so callers can read whether it was canceled.
     */
    static PlayerInteractEvent.RightClickBlock click(Player player, BlockEntry<?> held, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held.asStack());
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit(pos)));
    }

    static Object set(Level level, BlockPos pos, BlockEntry<?> block) {
        level.setBlockAndUpdate(pos, block.getDefaultState());
        return level.getBlockEntity(pos);
    }

    /**
     * Setting a block alone links nothing; the placement event posted afterwards is what finishes
     * a pending link.
     */
    static Object place(Level level, Player player, BlockPos pos, BlockEntry<?> block) {
        Object be = set(level, pos, block);
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, block.getDefaultState(), player));
        return be;
    }

    /**
     * Sets the crosshair target, then posts a client tick so the preview runs against it.
     */
    static void aim(BlockPos pos) {
        Minecraft.getInstance().hitResult = hit(pos);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * The last overlay message with its key prefix dropped, so workling.stock_keeper.link_done
     * reads link_done.
     */
    static String status(Player player) {
        return player.overlayMessages.getLast().getString().replace("workling.stock_keeper.", "");
    }

    static <L extends Level> L withTicker(L level) {
        set(level, T, STOCK_TICKER);
        return level;
    }

    /**
     * Sets a client level holding a ticker and a local player into it on the shared Minecraft
     * instance.
     */
    static LocalPlayer client() {
        Minecraft mc = Minecraft.getInstance();
        mc.level = withTicker(new ClientLevel(Level.OVERWORLD));
        return mc.player = new LocalPlayer(mc.level);
    }

    @Test
    void rightClickStartsALink() {
        var level = withTicker(GameHost.level());
        var player = GameHost.player(level);
        player.setShiftKeyDown(true);
        // A sneaking right click passes through without starting a link.
        assertFalse(click(player, BLAZE_BURNER, T).isCanceled());
        player.setShiftKeyDown(false);
        var event = click(player, BLAZE_BURNER, T);
        // A plain right click with a station item on the ticker is canceled with SUCCESS and
        // stores the pending link tag.
        assertTrue(event.isCanceled() && event.getCancellationResult() == InteractionResult.SUCCESS);
        assertTrue(player.getPersistentData().contains("WorklingStockKeeperLink"));
        assertEquals("link_started", status(player));

        var local = client();
        // On the client, a click on the ticker sets clientActive to its position; a click on
        // another block passes through and clears it.
        assertTrue(click(local, WHITE_SEAT, T).isCanceled());
        assertEquals(T, clientActive);
        assertFalse(click(local, PACKAGE_FROGPORT, T.above()).isCanceled());
        assertNull(clientActive);
    }

    @Test
    void placingAStationLinksIt() {
        var level = withTicker(GameHost.level());
        var ticker = (StockTickerBlockEntity) level.getBlockEntity(T);
        var player = GameHost.player(level);
        // a at (3, −3, 2) is in range, b is straight above T and c two blocks west.
        BlockPos a = p(3, -3, 2), b = p(0, 2, 0), c = p(-2, 0, 0);
        // Each placement ends the pending link, so a new one is started before every station.
        startLink(player, level, T);
        assertEquals(T, ((FrogportBlockEntity) place(level, player, a, PACKAGE_FROGPORT)).stockTicker);
        assertEquals("link_done", status(player));
        startLink(player, level, T);
        var burner = (BlazeBurnerBlockEntity) place(level, player, b, BLAZE_BURNER);
        assertTrue(burner.stockKeeper && T.equals(burner.linkedTicker));
        startLink(player, level, T);
        place(level, player, c, WHITE_SEAT);
        // Links are kept in the order the stations were placed.
        assertEquals(List.of(a, b, c), ticker.keeperLinks);

        startLink(player, level, T);
        // (4, 0, 0) is out of range: the frogport gets no ticker and the status is link_too_far.
        assertNull(((FrogportBlockEntity) place(level, player, p(4, 0, 0), PACKAGE_FROGPORT)).stockTicker);
        assertEquals("link_too_far", status(player));
        // A link started for the Nether level does not carry over to a placement in this level.
        startLink(player, level.getServer().getLevel(Level.NETHER), T);
        place(level, player, p(1, 1, 1), PACKAGE_FROGPORT);
        // No ticker stands at (0, 9, 0), so a link started there leaves the placed frogport
        // without one.
        startLink(player, level, p(0, 9, 0));
        assertNull(((FrogportBlockEntity) place(level, player, p(0, 8, 0), PACKAGE_FROGPORT)).stockTicker);
        assertEquals(3, ticker.keeperLinks.size());
        // The failed attempts also leave the pending link tag removed, and only the three earlier
        // links remain.
        assertFalse(player.getPersistentData().contains("WorklingStockKeeperLink"));
    }

    @Test
    void keepersAndTickersAreFound() {
        var level = withTicker(GameHost.level());
        var ticker = (StockTickerBlockEntity) level.getBlockEntity(T);
        BlockPos frog = p(0, 0, 3), near = p(1, 0, 0), far = p(0, 0, -3);
        var frogport = (FrogportBlockEntity) set(level, frog, PACKAGE_FROGPORT);
        var burner = set(level, near, BLAZE_BURNER);
        set(level, far, BLAZE_BURNER);
        // Links are added as frog, far, near, skipping the placement events.
        List.of(frog, far, near).forEach(ticker::addKeeperLink);
        // Indices 26 and 27 hold frog and far in link order; near, one of the 26 neighbour
        // offsets, does not show up there.
        assertEquals(List.of(frog, far), keeperSpots(ticker).subList(26, 28));

        assertSame(burner, keeperAt(level, near, ticker));
        // The burner at far is linked but not a keeper, and the frogport is not one until its
        // stockTicker points at T.
        assertNull(keeperAt(level, far, ticker));
        assertNull(keeperAt(level, frog, ticker));
        frogport.stockTicker = T;
        assertSame(frogport, keeperAt(level, frog, ticker));

        // A seat entity on near with a player riding it makes that player the keeper there, and
        // seatOf gives the seat's block.
        var seat = AllEntityTypes.SEAT.get().create(level, EntitySpawnReason.EVENT);
        seat.setPos(Vec3.atBottomCenterOf(near));
        level.addFreshEntity(seat);
        var sitter = GameHost.player(level);
        sitter.startRiding(seat);
        assertSame(sitter, keeperAt(level, near, ticker));
        assertEquals(near, seatOf(sitter));

        assertSame(ticker, tickerForKeeper(level, frog, true));
        var between = p(0, 1, 1);
        // between at (0, 1, 1) also finds the ticker at T.
        assertSame(ticker, tickerForKeeper(level, between, true));
        set(level, p(0, 2, 2), STOCK_TICKER);
        assertNull(tickerForKeeper(level, between, true));
        assertNotNull(tickerForKeeper(level, between, false));
    }

    @Test
    void clientTickShowsThePreview() {
        GameHost.mod();
        var player = client();
        // Starts a link on the client side at the ticker.
        click(player, PACKAGE_FROGPORT, T);
        set(player.level(), p(2, -1, 0), WHITE_SEAT);
        var outlines = Outliner.getInstance().outlines;
        outlines.clear();
        // Aiming at the seat at (2, −1, 0) shows three outlines, the spot box starting 2 + 0.125 =
        // 2.125 on X.
        aim(p(2, -1, 0));
        var spot = Outliner.getInstance().params.get("StockKeeperLinkSpot");
        assertEquals(3, outlines.size());
        assertEquals(2.125, outlines.get("StockKeeperLinkSpot").minX);
        assertEquals(0x9EDE73, spot.color);
        assertEquals("link_valid", status(player));

        // Aiming at (4, 0, 0) keeps the same spot params and turns it 0xFF7171 with link_too_far.
        aim(p(4, 0, 0));
        assertEquals(0xFF7171, spot.color);
        assertEquals("link_too_far", status(player));
        // After moving the player 24 blocks away, one more aimed tick clears clientActive.
        player.setPos(0, 0, 24);
        aim(T);
        assertNull(clientActive);
    }

    @Test
    void rangeAndNeighbourEdges() {
        assertTrue(inRange(T, p(3, -3, 2)));
        // (3, −3, 2) is in range although it is 4.69 away and (4, 0, 0), only 4 away, is not, so
        // range is no Euclidean radius; T itself is never in range.
        assertFalse(inRange(T, p(4, 0, 0)) || inRange(T, T));
        assertTrue(isNeighbour(T, p(-1, 1, -1)));
        // Diagonal corners count as neighbours, two blocks along an axis do not, and neither does
        // T itself.
        assertFalse(isNeighbour(T, p(2, 0, 0)) || isNeighbour(T, T));
        var n = neighbours();
        // The samples fit 6 faces first (0–5), then 12 edges (6–17), then 8 corners (18–25), for
        // 26 offsets in all.
        assertEquals(List.of(p(-1, 0, 0), p(1, 0, 0), p(-1, -1, 0), p(-1, -1, -1), p(1, 1, 1)),
                List.of(n.get(0), n.get(5), n.get(6), n.get(18), n.get(25)));
    }
}
