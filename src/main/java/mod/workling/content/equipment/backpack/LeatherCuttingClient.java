package mod.workling.content.equipment.backpack;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import mod.workling.AllItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Client-side hand transform for the "cutting" animation.
 * See {@link LeatherCutting} for the shared cutting logic.
 */
public class LeatherCuttingClient implements IClientItemExtensions {

    /**
     * One shared instance serves every registered item; it keeps no per-item state.
     */
    public static final LeatherCuttingClient INSTANCE = new LeatherCuttingClient();

    /** Snip cadence and the angle/travel the blades sweep each snip. */
    public static final float SNIP_TICKS = 8f;
    public static final float SNIP_ANGLE = 14f;
    public static final float SNIP_PUSH = 0.05f;

    /** How far each item is moved in toward the middle of the screen. */
    public static final float SHEARS_IN = 0.46f;
    public static final float LEATHER_IN = 0.42f;

    /** Roll of each item about the view axis. */
    public static final float SHEARS_LEAN = 24f;
    public static final float LEATHER_LEAN = 18f;
    /** Held a little toward the screen so the blades read clearly cutting against the leather. */
    public static final float SHEARS_FRONT = 0.06f;

    /** Register the hand-animation extension for shears, leather and wool. */
    public static void register(RegisterClientExtensionsEvent event) {
        // Only these items get the cutting pose; the list is built mutable so every wool colour
        // can be appended.
        List<Item> items = new ArrayList<>(List.of(Items.SHEARS, Items.LEATHER, AllItems.COPPER_SHEARS.get()));
        items.addAll(Items.WOOL.asList());
        for (Item item : items) {
            // Items that already have a client extension are left untouched.
            if (!event.isItemRegistered(item))
                event.registerItem(INSTANCE, item);
        }
    }

    /**
     * Ticks of cutting elapsed, smoothed by the partial tick, or -1 when not cutting. With a use
     * duration of 32, 30 ticks remaining and a partial tick of 0.5, this gives 32 - (30 - 0.5 + 1)
     * = 1.5.
     */
    private static float cuttingTicks(LocalPlayer player, float partialTicks) {
        if (player == null || !player.isUsingItem())
            return -1;

        // Only while shears are being used to cut; otherwise -1.
        ItemStack used = player.getUseItem();
        if (!(used.getItem() instanceof ShearsItem) || !LeatherCutting.canCut(player, used))
            return -1;
        return used.getUseDuration(player)
            - (player.getUseItemRemainingTicks() - partialTicks + 1f);
    }

    /**
     * The "cutting" hand: shears held in one hand snip against leather/wool held in the other. The shape is chosen
     * per rendered stack, so the shears and the held material each get their own pose.
     */
    @Override
    public boolean applyForgeHandTransform(PoseStack ms, PlayerRenderState renderState, HumanoidArm arm, ItemStack stack,
        float partialTicks, float equipProcess, float swingProcess) {
        LocalPlayer player = Minecraft.getInstance().player;
        float t = cuttingTicks(player, partialTicks);
        // Negative means no cutting is in progress, so the default hand transform applies.
        if (t < 0)
            return false;

        // The used hand is the shears hand, because cuttingTicks confirmed that the used item is
        // shears.
        InteractionHand shearsHand = player.getUsedItemHand();
        boolean isShears = stack.getItem() instanceof ShearsItem;
        ItemStack inThisHand = isShears ? player.getItemInHand(shearsHand)
            : player.getItemInHand(shearsHand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        // Only the exact stacks held for the cut get the pose. Any other rendering of the same
        // items keeps the default transform.
        if (inThisHand != stack)
            return false;

        // Mirrors every offset and angle for the left arm.
        int sign = arm == HumanoidArm.RIGHT ? 1 : -1;
        // One snip cycle: 0 = shears open, 1 = snipped shut.
        float phase = t / SNIP_TICKS * Mth.TWO_PI;
        // The phase is t / 8 * 2π, so closed is 0 at t = 0 and 1 at t = 4, a full snip every 8
        // ticks.
        float closed = (1 - Mth.cos(phase)) / 2;

        // Bring the hand into frame before tilting, so the rotations pivot about the hand.
        ms.translate(sign * 0.56f, -0.52f + equipProcess * -0.6f, -0.72f);

        if (isShears) {
            // The shears push forward and close their tilt on each snip.
            ms.translate(-sign * SHEARS_IN, 0.12f, SHEARS_FRONT - closed * SNIP_PUSH);
            // Fully closed, the roll drops from 24 to 10 degrees.
            ms.rotateDegrees(Axis.ZP, sign * (SHEARS_LEAN - closed * SNIP_ANGLE)); // fixed tilt minus the snap
            ms.rotateDegrees(Axis.YP, sign * -20); // yaw toward the blades
        } else {
            // The leather/wool is held nearly still, dipping slightly on each snip.
            ms.translate(-sign * LEATHER_IN, 0.1f - closed * 0.015f, 0);
            ms.rotateDegrees(Axis.ZP, sign * LEATHER_LEAN);
            ms.rotateDegrees(Axis.YP, sign * 15);
        }

        // True tells the renderer this transform replaces the default one.
        return true;
    }
}
