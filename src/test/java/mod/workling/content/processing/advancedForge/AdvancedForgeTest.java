/*
 * Drives the advanced forge multiblock in a test world: placing the forge item builds a
 * twelve-cell structure around the master at cell 4. The tests then tick the level so the forge
 * links with neighbours, measures fans and pipes, heats up, and smelts or alloys items. Positions
 * come from cell(), which describes only the forge at pos, so a second forge two blocks east is
 * reached only through its block entity. Items and lava enter by direct inventory and tank writes,
 * by capability handlers inside transactions, or through the menu and screen with a linked client
 * player.
 */
package mod.workling.content.processing.advancedForge;

import static mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity.BUCKET_SLOT;
import static mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity.SLOTS;
import static mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity.STATUS_WAITING;
import static mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity.STATUS_WORKING;
import static mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity.TANK_CAPACITY;
import static mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity.inputSlot;
import static mod.workling.content.processing.advancedForge.AdvancedForgeBlockEntity.outputSlot;
import static net.minecraft.core.Direction.DOWN;
import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.SOUTH;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.core.Direction.WEST;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import mod.workling.AllBlockEntityTypes;
import mod.workling.AllBlocks;
import mod.workling.AllItems;
import mod.workling.GameHost;
import mod.workling.content.kinetics.fan.EncasedFanBlock;
import mod.workling.content.kinetics.fan.EncasedFanBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/** The forges face north (the player looks south): clockwise is east, the back south. */
class AdvancedForgeTest {
    /**
     * JUnit makes a new instance for each test by default, so these initializers run again before
     * every test; pos is where each test's first forge goes.
     */
    final ServerLevel level = GameHost.level();
    final ServerPlayer player = GameHost.player(level);
    final BlockPos pos = new BlockPos(0, 1, 0);

    /**
     * Places the forge as if the player clicked the top of at; air there can be replaced, so the
     * forge goes at at itself. The result is FAIL when the structure's space is blocked.
     */
    InteractionResult place(BlockPos at) {
        player.setItemInHand(InteractionHand.MAIN_HAND, AllBlocks.ADVANCED_FORGE.asStack());
        BlockHitResult hit = new BlockHitResult(Vec3.ZERO, UP, at, false);
        return ((BlockItem) AllBlocks.ADVANCED_FORGE.asItem()).place(new BlockPlaceContext(new UseOnContext(player, InteractionHand.MAIN_HAND, hit)));
    }

    /**
     * Places a forge that must succeed and returns the block entity at the master position.
     */
    AdvancedForgeBlockEntity forge(BlockPos at) {
        assertEquals(InteractionResult.SUCCESS, place(at));
        return (AdvancedForgeBlockEntity) level.getBlockEntity(at);
    }

    /**
     * Maps a cell number to a world position for the forge at pos facing north; the origin is
     * found by treating pos as cell 4, where the master block sits.
     */
    BlockPos cell(int cell) {
        return AdvancedForgeStructure.cellPos(AdvancedForgeStructure.originFromCell(pos, NORTH, 4), NORTH, cell);
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++)
            level.tick();
    }

    /**
     * Speed is set after placement because the fan's block entity exists only once its block is in
     * the level.
     */
    void fan(BlockPos at, Direction facing, float speed) {
        level.setBlock(at, AllBlocks.ENCASED_FAN.getDefaultState().setValue(EncasedFanBlock.FACING, facing), 3);
        ((EncasedFanBlockEntity) level.getBlockEntity(at)).setSpeed(speed);
    }

    /**
     * Lava handler of a cell as seen from side, or null where that side exposes none.
     */
    ResourceHandler<FluidResource> lava(int c, Direction side) {
        return level.getCapability(Capabilities.Fluid.BLOCK, cell(c), side);
    }

    /**
     * Inserts inside a root transaction and commits, so the moved items stay; returns how many
     * were accepted, 0 for an item that is refused.
     */
    static int insert(ResourceHandler<ItemResource> handler, Item item, int count) {
        try (Transaction t = Transaction.openRoot()) {
            int moved = handler.insert(3, ItemResource.of(new ItemStack(item)), count, t);
            t.commit();
            return moved;
        }
    }

    @Test
    void placingBuildsTheStructureAndBreakingDropsTheItems() {
        // Stone in cell 11 occupies part of the structure's space, so placement fails and nothing
        // is built.
        level.setBlock(cell(11), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, place(pos));
        level.removeBlock(cell(11), false);
        AdvancedForgeBlockEntity be = forge(pos);
        // Cell 4 holds the forge itself; every other cell is a part block that stores its own cell
        // number and points back to the master at pos.
        for (int c = 0; c < 12; c++) {
            var state = level.getBlockState(cell(c));
            assertTrue(c == 4 ? AllBlocks.ADVANCED_FORGE.has(state) : state.getValue(AdvancedForgePartBlock.CELL) == c
                && AdvancedForgePartBlock.hasMaster(level, cell(c), state) && AdvancedForgePartBlock.getMaster(state, cell(c)).equals(pos));
        }
        // 100 ingots in one slot exceed a normal stack, so the drops are expected as stacks of 64
        // and 36.
        be.inventory.setStack(outputSlot(0), new ItemStack(Items.IRON_INGOT, 100));
        // Breaking any part, here cell 0, takes the whole structure down, including the master's
        // items and the forge item.
        level.destroyBlock(cell(0), true);
        for (int c = 0; c < 12; c++)
            assertTrue(level.getBlockState(cell(c)).isAir());
        List<ItemStack> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(-9, -9, -9, 9, 9, 9)).stream().map(ItemEntity::getItem).toList();
        assertEquals(List.of(64, 36), drops.stream().filter(s -> s.is(Items.IRON_INGOT)).map(ItemStack::getCount).toList());
        assertTrue(drops.stream().anyMatch(AllBlocks.ADVANCED_FORGE::isIn));
    }

    @Test
    void lavaIsSharedByTheGroupAndTheBucketRollsBack() {
        // The second forge sits two blocks east, and both are ticked ten times before any lava
        // arrives.
        AdvancedForgeBlockEntity a = forge(pos), b = forge(pos.east().east());
        ticks(10);
        a.inventory.setStack(BUCKET_SLOT, new ItemStack(Items.LAVA_BUCKET));
        level.tick();
        // One 1000 mB bucket is split evenly across the two forges, 500 each, and the empty bucket
        // is left in the slot.
        assertEquals(List.of(500, 500), List.of(a.tank.getFluidAmount(), b.tank.getFluidAmount()));
        assertTrue(a.inventory.getStack(BUCKET_SLOT).is(Items.BUCKET));

        // Cell 11 takes lava from its east side; cell 2 accepts from below, but cell 11 does not
        // from the west.
        var inlet = lava(11, EAST);
        assertTrue(lava(2, DOWN) != null && lava(11, WEST) == null);
        // The transaction closes without commit, so the 1000 mB the inlet reports accepting is
        // rolled back and a still holds 500.
        try (Transaction t = Transaction.openRoot()) {
            assertEquals(1000, inlet.insert(0, FluidResource.of(Fluids.LAVA), 1000, t));
        }
        assertEquals(500, a.tank.getFluidAmount());

        // With b's tank full, the test expects the second bucket to stay unused and a to keep its
        // 500.
        b.tank.setFluid(new FluidStack(Fluids.LAVA, TANK_CAPACITY));
        a.inventory.setStack(BUCKET_SLOT, new ItemStack(Items.LAVA_BUCKET));
        level.tick();
        assertEquals(500, a.tank.getFluidAmount());
        assertTrue(a.inventory.getStack(BUCKET_SLOT).is(Items.LAVA_BUCKET));
    }

    @Test
    void lazyTickMeasuresFansAndPipesAndHeatFollows() {
        AdvancedForgeBlockEntity a = forge(pos), b = forge(pos.east().east());
        fan(cell(2).west(), EAST, 300);
        fan(cell(2).south(), SOUTH, -100);
        fan(cell(3).south(), NORTH, 100);
        // A pipe above cell 10 opening down and one south of cell 11 opening north are expected to
        // appear in the block state as INLET WEST and PIPE_EAST BACK.
        level.setBlock(cell(10).above(), AllBlocks.FLUID_PIPE.getDefaultState().setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(DOWN), true), 3);
        level.setBlock(cell(11).south(), AllBlocks.FLUID_PIPE.getDefaultState().setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(NORTH), true), 3);
        a.tank.setFluid(new FluidStack(Fluids.LAVA, 1000));
        ticks(10);
        // The two strongest fans count, the first capped at 256 rpm: (256 + 100 + 0) / 2.
        assertEquals(List.of(178, 178), List.of(a.getWind(), b.getWind()));
        // b reports the same wind as a, but only a, which has lava, reads 50 after ten ticks.
        assertEquals(50, a.getTemperature());
        var state = a.getBlockState();
        // LINK_EAST is true and LINK_WEST false because b sits to a's east; with 1000 mB the forge
        // is lit at LAVA_LEVEL 3.
        assertEquals(List.of(AdvancedForgeBlock.Inlet.WEST, AdvancedForgeBlock.SidePipe.BACK, false, true), List.of(state.getValue(AdvancedForgeBlock.INLET),
            state.getValue(AdvancedForgeBlock.PIPE_EAST), state.getValue(AdvancedForgeBlock.LINK_WEST), state.getValue(AdvancedForgeBlock.LINK_EAST)));
        assertTrue(state.getValue(AdvancedForgeBlock.LIT) && state.getValue(AdvancedForgeBlock.LAVA_LEVEL) == 3);
        ticks(200);
        // The settled temperature for wind 178 is 450 + 500 * 178 / 256 in int arithmetic: 89000 /
        // 256 = 347, so 797; b stays at 0 without lava.
        assertEquals(450 + 500 * 178 / 256, a.getTemperature());
        assertEquals(0, b.getTemperature());
        // With the tank emptied, one tick lowers the temperature by 5, to 792.
        a.tank.setFluid(FluidStack.EMPTY);
        level.tick();
        assertEquals(450 + 500 * 178 / 256 - 5, a.getTemperature());
    }

    @Test
    void aSmeltAndAnAlloyComeOutOfTheAutomation() {
        AdvancedForgeBlockEntity be = forge(pos);
        // A fan at speed 256 and 1000 mB of lava committed through the top of cell 10 give the
        // forge heat to work with.
        fan(cell(2).south(), NORTH, 256);
        try (Transaction t = Transaction.openRoot()) {
            lava(10, UP).insert(0, FluidResource.of(Fluids.LAVA), 1000, t);
            t.commit();
        }
        // The east side of cell 11 is the item port used for both the inserts and the extracts
        // below.
        ResourceHandler<ItemResource> items = level.getCapability(Capabilities.Item.BLOCK, cell(11), EAST);
        // All 128 raw iron are accepted, then one each of the three items that are expected to
        // make one prismatic alloy.
        assertEquals(128, insert(items, Items.RAW_IRON, 128));
        for (Item item : List.of(AllItems.SHADOW_STEEL.get(), AllItems.REFINED_RADIANCE.get(), Items.IRON_INGOT))
            assertEquals(1, insert(items, item, 1));
        ticks(400);
        // Index 0 yields 2 iron ingots and index 1 yields the single alloy, though 5 are asked
        // for.
        try (Transaction t = Transaction.openRoot()) {
            assertEquals(2, items.extract(0, ItemResource.of(new ItemStack(Items.IRON_INGOT)), 2, t));
            assertEquals(1, items.extract(1, ItemResource.of(AllItems.PRISMATIC_ALLOY.asStack()), 5, t));
            t.commit();
        }
        // The alloy inputs are used up, leaving inputSlot(1, 0) empty.
        assertEquals(63, be.inventory.getStack(inputSlot(0, 0)).getCount());
        assertTrue(be.inventory.getStack(inputSlot(1, 0)).isEmpty());
    }

    @Test
    void recipesCombineSmeltsUpTo512AndKeepProgressOnlyForTheSameInputs() {
        AdvancedForgeBlockEntity be = forge(pos);
        // Two stacks of 5 raw iron in separate inputs under index 0 combine into one match of 2
        // slots that makes 2 ingots.
        be.inventory.setStack(inputSlot(0, 1), new ItemStack(Items.RAW_IRON, 5));
        be.inventory.setStack(inputSlot(0, 2), new ItemStack(Items.RAW_IRON, 5));
        AdvancedForgeRecipes.Match two = AdvancedForgeRecipes.find(level, be.inventory, 0, ItemStack.EMPTY);
        assertTrue(two.slots().length == 2 && two.result().getCount() == 2);
        // Given 511 ingots as the existing output, only one smelt fits under 512; given 512, no
        // match is found.
        assertEquals(1, AdvancedForgeRecipes.find(level, be.inventory, 0, new ItemStack(Items.IRON_INGOT, 511)).slots().length);
        assertNull(AdvancedForgeRecipes.find(level, be.inventory, 0, new ItemStack(Items.IRON_INGOT, 512)));

        // With only 15 mB in the tank, the slot is still waiting after 100 ticks.
        be.tank.setFluid(new FluidStack(Fluids.LAVA, 15));
        ticks(100);
        assertEquals(STATUS_WAITING, be.getStatus(0));
        be.tank.setFluid(new FluidStack(Fluids.LAVA, 1000));
        ticks(20);
        // Twenty ticks with a full tank use 20 mB, leaving 980.
        assertEquals(980, be.tank.getFluidAmount());
        // With the lava removed, progress is positive after 25 ticks and then holds unchanged for
        // 20 more, so a stalled recipe keeps its progress.
        be.tank.setFluid(FluidStack.EMPTY);
        ticks(25);
        int permille = be.getProgressPermille(0);
        assertTrue(permille > 0);
        ticks(20);
        assertEquals(permille, be.getProgressPermille(0));
        // Emptying one of the two combined stacks changes the inputs, and progress drops to 0 on
        // the next tick.
        be.inventory.setStack(inputSlot(0, 2), ItemStack.EMPTY);
        level.tick();
        assertEquals(0, be.getProgressPermille(0));
    }

    @Test
    void automationRoutesByTheThreeRulesAndRefusesTheRest() {
        AdvancedForgeBlockEntity be = forge(pos);
        // The master's west side exposes items; its north front and cell 2's west side expose
        // none.
        ResourceHandler<ItemResource> items = level.getCapability(Capabilities.Item.BLOCK, pos, WEST);
        assertNull(level.getCapability(Capabilities.Item.BLOCK, pos, NORTH));
        assertNull(level.getCapability(Capabilities.Item.BLOCK, cell(2), WEST));
        // Dirt is refused outright, with 0 moved.
        assertEquals(0, insert(items, Items.DIRT, 1));
        // An existing shadow steel stack in inputSlot(0, 1) takes all 10 more, making 11.
        be.inventory.setStack(inputSlot(0, 1), AllItems.SHADOW_STEEL.asStack());
        be.inventory.setStack(outputSlot(1), new ItemStack(Items.DIRT));
        assertEquals(10, insert(items, AllItems.SHADOW_STEEL.get(), 10));
        assertEquals(11, be.inventory.getStack(inputSlot(0, 1)).getCount());
        // Refined radiance is expected next to it at inputSlot(0, 0); raw iron goes to
        // inputSlot(2, 0) while dirt sits in outputSlot(1).
        insert(items, AllItems.REFINED_RADIANCE.get(), 1);
        assertTrue(be.inventory.getStack(inputSlot(0, 0)).is(AllItems.REFINED_RADIANCE.get()));
        insert(items, Items.RAW_IRON, 1);
        assertTrue(be.inventory.getStack(inputSlot(2, 0)).is(Items.RAW_IRON));
    }

    @Test
    void gogglesAndSave() {
        AdvancedForgeBlockEntity be = forge(pos);
        be.tank.setFluid(new FluidStack(Fluids.LAVA, 1000));
        be.inventory.setStack(outputSlot(2), new ItemStack(Items.IRON_INGOT, 300));
        be.inventory.setStack(inputSlot(0, 0), new ItemStack(Items.RAW_IRON, 3));
        List<Component> tooltip = new ArrayList<>();
        // Without translations loaded, getString yields the translation key, so the cold reading
        // is checked by its key suffix.
        assertTrue(be.addToGoggleTooltip(tooltip, false) && tooltip.get(1).getString().endsWith("temperature.cold"));
        ticks(120);
        tooltip.clear();
        be.addToGoggleTooltip(tooltip, false);
        // After 120 ticks the tooltip is a header plus indented temperature and lava lines, and
        // the cold wording is gone.
        assertEquals(List.of("workling.gui.goggles.advanced_forge", "  workling.gui.advanced_forge.temperature", "  workling.gui.advanced_forge.lava"),
            tooltip.stream().map(Component::getString).toList());

        // A fresh block entity loaded from the saved data must match the original, including the
        // 300-item stack, the tank, the temperature and the progress.
        AdvancedForgeBlockEntity loaded = AllBlockEntityTypes.ADVANCED_FORGE.get().create(pos, be.getBlockState());
        loaded.loadWithComponents(be.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(List.of(300, 3, be.tank.getFluidAmount(), be.getTemperature(), be.getProgressPermille(0)), List.of(loaded.inventory.getStack(outputSlot(2)).getCount(),
            loaded.inventory.getStack(inputSlot(0, 0)).getCount(), loaded.tank.getFluidAmount(), loaded.getTemperature(), loaded.getProgressPermille(0)));
    }

    @Test
    void theMenuTakesTheBucketAndTheOreAndGivesTheIngotAndTheScreenShowsTheForge() {
        AdvancedForgeBlockEntity be = forge(pos);
        fan(cell(2).south(), NORTH, 256);
        // A client level holding the forge's state and a linked LocalPlayer let the server player
        // open a menu and the client show its screen.
        ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
        clientLevel.setBlock(pos, be.getBlockState(), 3);
        Connection.link(player, new LocalPlayer(clientLevel));
        player.getInventory().setItem(9, new ItemStack(Items.LAVA_BUCKET));
        player.getInventory().setItem(10, new ItemStack(Items.RAW_IRON, 2));
        // Using cell 7, a part block, opens the forge menu for the player.
        level.getBlockState(cell(7)).useWithoutItem(level, player, new BlockHitResult(Vec3.ZERO, NORTH, cell(7), false));
        AdvancedForgeMenu menu = (AdvancedForgeMenu) player.containerMenu;
        // The player's inventory slot 9 is the first slot after the forge's.
        menu.clicked(SLOTS, 0, ClickType.PICKUP, player);
        // The first click picked up the lava bucket from player slot 9; this one puts it into the
        // bucket slot, and the quick move then sends the 2 raw iron from slot 10 into the forge.
        menu.clicked(BUCKET_SLOT, 0, ClickType.PICKUP, player);
        menu.clicked(SLOTS + 1, 0, ClickType.QUICK_MOVE, player);
        // Ticks until the first ingot appears, stopping after 600 ticks so a forge that never
        // finishes fails the assertions instead of looping forever.
        for (int i = 0; i < 600 && be.inventory.getStack(outputSlot(0)).isEmpty(); i++)
            level.tick();
        assertTrue(be.inventory.getStack(BUCKET_SLOT).is(Items.BUCKET) && be.tank.getFluidAmount() > 0);
        // After both clicks every ingot is on the cursor and both output slots are empty.
        menu.clicked(outputSlot(0), 0, ClickType.PICKUP, player);
        menu.clicked(outputSlot(1), 0, ClickType.PICKUP, player);
        assertTrue(menu.getCarried().is(Items.IRON_INGOT) && be.inventory.getStack(outputSlot(0)).isEmpty() && be.inventory.getStack(outputSlot(1)).isEmpty());

        // The open client screen is the forge screen; its second text carries the temperature as a
        // format argument and its fourth the working status key.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        ((AdvancedForgeScreen) Minecraft.getInstance().gui.screen).render(graphics, 0, 0, 0);
        assertArrayEquals(new Object[] { be.getTemperature() }, ((TranslatableContents) graphics.texts.get(1).text().getContents()).getArgs());
        assertEquals(STATUS_WORKING, be.getStatus(0));
        assertEquals("workling.gui.advanced_forge.status.working", graphics.texts.get(3).text().getString());
    }
}
