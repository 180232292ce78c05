/*
 * Wires up the client side. Mod-bus listeners register block-entity renderers, the forge screen,
 * lens tints and visuals, and a game-bus listener ticks the stock keeper preview. When block
 * models bake, the model of every state of each block in the connected-texture table is wrapped by
 * that block's behaviour. The casing relief caches are emptied on every resource reload, so they
 * are rebuilt from the new resources. The casing connectivity table is filled during client setup.
 */
package mod.workling;

import com.tterrag.registrate.util.nullness.NonNullFunction;

import dev.engine_room.flywheel.api.visualization.VisualizerRegistry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import mod.workling.content.decoration.encasing.CasingConnectivity;

import mod.workling.content.equipment.backpack.LeatherCuttingClient;
import mod.workling.content.equipment.goggles.GogglesLensTint;
import mod.workling.content.fluids.pump.ShaftPumpRenderer;
import mod.workling.content.fluids.pump.ShaftPumpVisual;
import mod.workling.content.kinetics.simpleRelays.encased.WoodenEncasedShaftRenderer;
import mod.workling.content.kinetics.simpleRelays.encased.WoodenEncasedShaftVisual;
import mod.workling.content.logistics.stockTicker.StockKeeperLinkHandler;
import mod.workling.content.logistics.vault.ItemVaultCTBehaviour;
import mod.workling.content.logistics.vault.ItemVaultRenderer;
import mod.workling.content.processing.advancedForge.AdvancedForgeScreen;
import mod.workling.foundation.block.connected.CTModel;
import mod.workling.foundation.block.connected.CasingRelief;
import mod.workling.foundation.block.connected.ConnectedTextureBehaviour;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-only registration, run by {@link Workling} only when the game runs on the client.
 */
public class WorklingClient {
    /** Which blocks wear which casing; connected textures and the casing relief run on across them. */
    public static final CasingConnectivity CASING_CONNECTIVITY = new CasingConnectivity();
    /** The blocks drawn with connected textures, each with the behaviour its model is wrapped with. */
    public static final Map<Supplier<? extends Block>, Supplier<ConnectedTextureBehaviour>> CONNECTED_TEXTURES = new LinkedHashMap<>();

    static {
        // The keys are the block suppliers themselves, so blocks are only looked up when models
        // bake. The values are suppliers, so each bake gets a fresh behaviour. The map keeps this
        // put order, which is the order the models are swapped in.
        CONNECTED_TEXTURES.put(AllBlocks.ANDESITE_CASING, () -> new ConnectedTextureBehaviour.Base(AllSpriteShifts.ANDESITE_CASING));
        // The crafter joins its textures using the same andesite casing sprite shift as the casing
        // block.
        CONNECTED_TEXTURES.put(AllBlocks.MECHANICAL_CRAFTER, () -> new ConnectedTextureBehaviour.Base(AllSpriteShifts.ANDESITE_CASING));
        CONNECTED_TEXTURES.put(AllBlocks.ITEM_VAULT, ItemVaultCTBehaviour::new);
        // Both vaults use the vault behaviour; the reinforced one is made through its own factory.
        CONNECTED_TEXTURES.put(AllBlocks.REINFORCED_ITEM_VAULT, ItemVaultCTBehaviour::reinforced);
    }

    /**
     * Called once from the Workling constructor, on the client only; the tick listener goes on the
     * game bus, and every other listener goes on the mod bus.
     */
    public static void onCtorClient(IEventBus modEventBus) {
        // The stock keeper link preview follows the player's aim every client tick.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> StockKeeperLinkHandler.tick());
        modEventBus.addListener(GogglesLensTint::register);
        modEventBus.addListener(LeatherCuttingClient::register);
        modEventBus.addListener(WorklingClient::registerRenderers);
        modEventBus.addListener(WorklingClient::setupClient);
        // Ties the advanced forge menu type to AdvancedForgeScreen, so opening that menu shows the
        // screen on the client.
        modEventBus.addListener(RegisterMenuScreensEvent.class, event -> event.register(AllMenuTypes.ADVANCED_FORGE.get(), AdvancedForgeScreen::new));
        modEventBus.addListener(WorklingClient::swapConnectedTextureModels);
        // The relief caches hold masks and geometry built from the resources being replaced.
        modEventBus.addListener(AddClientReloadListenersEvent.class,
                event -> event.addListener(Workling.asResource("casing_relief"), manager -> CasingRelief.clear()));
    }

    /**
     * Runs once models are baked: for each table entry it builds a swapper from a new behaviour,
     * then wraps the baked model of every state of that block.
     */
    private static void swapConnectedTextureModels(ModelEvent.ModifyBakingResult event) {
        Map<BlockState, BlockStateModel> models = event.getBakingResult().blockStateModels();
        CONNECTED_TEXTURES.forEach((block, behaviour) -> {
            // One swapper, built from a fresh behaviour, serves all of that block's states.
            NonNullFunction<BlockStateModel, ? extends BlockStateModel> swapper = CTModel.swapper(behaviour.get());
            // computeIfPresent skips states that have no baked model instead of adding an entry
            // for them; every other state's model is replaced by its wrapped form.
            for (BlockState state : block.get().getStateDefinition().getPossibleStates())
                models.computeIfPresent(state, (s, model) -> swapper.apply(model));
        });
    }

    /**
     * Both vault types share ItemVaultRenderer; the encased shaft and the shaft pump each get
     * their own renderer.
     */
    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(AllBlockEntityTypes.ENCASED_SHAFT.get(), WoodenEncasedShaftRenderer::new);
        event.registerBlockEntityRenderer(AllBlockEntityTypes.SHAFT_PUMP.get(), ShaftPumpRenderer::new);
        event.registerBlockEntityRenderer(AllBlockEntityTypes.ITEM_VAULT.get(), ItemVaultRenderer::new);
        event.registerBlockEntityRenderer(AllBlockEntityTypes.REINFORCED_ITEM_VAULT.get(), ItemVaultRenderer::new);
    }

    private static void setupClient(FMLClientSetupEvent event) {
        // The andesite casing counts as casing on every side, because the predicate accepts any
        // state and face.
        CASING_CONNECTIVITY.make(AllBlocks.ANDESITE_CASING.get(), AllSpriteShifts.ANDESITE_CASING, (state, face) -> true);
        // Flywheel visuals for the encased shaft and the pump, in addition to their block-entity
        // renderers.
        VisualizerRegistry.setVisualizer(AllBlockEntityTypes.ENCASED_SHAFT.get(), WoodenEncasedShaftVisual::create);
        VisualizerRegistry.setVisualizer(AllBlockEntityTypes.SHAFT_PUMP.get(), ShaftPumpVisual::new);
    }
}
