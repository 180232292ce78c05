package mod.workling.content.logistics.vault;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import mod.workling.AllPartialModels;
import mod.workling.foundation.blockEntity.renderer.SafeBlockEntityRenderer;
import mod.workling.foundation.render.CachedBufferer;
import mod.workling.foundation.render.SuperByteBufferRenderState;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * Renders the door model on a full-size vault. The door sits on the near or far
 * end of the vault's main axis, is scaled to the vault's width and lit with the
 * light in front of it.
 */
public class ItemVaultRenderer extends SafeBlockEntityRenderer<ItemVaultBlockEntity, ItemVaultRenderer.VaultRenderState> {

    public ItemVaultRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public ItemVaultRenderer.VaultRenderState createRenderState() {
        return new VaultRenderState();
    }

    public boolean shouldRenderOffScreen() {
        /*
        Large vaults can be quite large and it's likely the center is outside the frustum but the models are still inside.
         */
        return true;
    }

    @Override
    public boolean isInvalid(ItemVaultBlockEntity be) {
        // Only a vault at its full size draws a door; every other vault is skipped.
        return super.isInvalid(be) || !be.isMaxSize();
    }

    @Override
    protected void extractSafe(ItemVaultBlockEntity be, ItemVaultRenderer.VaultRenderState state, float partialTicks, Vec3 cameraPosition) {
        int width = be.getWidth();

        boolean alongX = be.getMainConnectionAxis() == Direction.Axis.X;
        boolean reinforced = be instanceof ReinforcedItemVaultBlockEntity;

        PartialModel door;
        if (reinforced)
            door = alongX ? AllPartialModels.REINFORCED_VAULT_DOOR_X : AllPartialModels.REINFORCED_VAULT_DOOR_Z;
        else
            door = alongX ? AllPartialModels.VAULT_DOOR_X : AllPartialModels.VAULT_DOOR_Z;

        BlockPos pos = be.getBlockPos();
        // When this is true the door sits past the far end of the main axis, otherwise before the
        // near end.
        boolean far = be.isDoorFar();
        int len = be.getHeight();
        // Blocks along the main axis run from 0 to len - 1, so len is the block just past the far
        // end and -1 the block just before the near one. With len 3 the light comes from offset 3
        // or -1.
        int doorOffset = far ? len : -1;
        // the block just in front of the door, used for its lighting
        BlockPos doorPos = alongX ? pos.offset(doorOffset, width / 2, width / 2) : pos.offset(width / 2, width / 2, doorOffset);
        // Centre of the vault's footprint in blocks from pos, used as the pivot for the far-end
        // turn. Along X with len 3 and width 2 this gives cx 1.5, cz 1.
        float cx = alongX ? len / 2f : width / 2f;
        float cz = alongX ? width / 2f : len / 2f;
        int lightBehind = LightCoordsUtil.getLightCoords(be.getLevel(), doorPos);

        state.far = far;
        state.cx = cx;
        state.cz = cz;
        state.scale = width;
        state.door = SuperByteBufferRenderState.capture(CachedBufferer.partial(door, be.getBlockState())
                .light(lightBehind));
    }

    @Override
    protected void submitSafe(VaultRenderState state, PoseStack ms, SubmitNodeCollector queue, CameraRenderState cameraRenderState) {
        // Nothing was captured for this frame, so there is nothing to draw.
        if (state.door == null)
            return;
        ms.pushPose();
        if (state.far) {
            // turn the door around the vault's center so it faces out of the far end
            ms.translate(state.cx, 0, state.cz);
            ms.mulPose(new Matrix4f().rotation(Axis.YP.rotationDegrees(180)));
            ms.translate(-state.cx, 0, -state.cz);
        }
        // The scale is applied to the vertices before the turn, so the unit-size door grows to the
        // vault's width and is then rotated about the centre in block units.
        ms.scale(state.scale, state.scale, state.scale);
        state.door.submit(ms, RenderTypes.solidMovingBlock(), queue);
        ms.popPose();
    }

    public static class VaultRenderState extends SafeRenderState {
        public @Nullable SuperByteBufferRenderState door;
        /**
         * A state that was never filled draws the model at its own size.
         */
        public float scale = 1;
        public boolean far;
        public float cx;
        public float cz;
    }
}
