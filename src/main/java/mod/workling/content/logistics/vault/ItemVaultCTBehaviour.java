/*
 * Chooses the vault's connected-texture sprite set from the reinforced flag and works out the
 * cutout on a vault face. The cutout lookup goes from the block to its controller. It keeps only
 * the face pointing out of the door end along the controller's axis and leaves the exact box to
 * pitOpening, which also rejects blocks outside the door layer and vaults below full size.
 */
package mod.workling.content.logistics.vault;

import mod.workling.AllSpriteShifts;
import mod.workling.foundation.block.connected.CTSpriteShiftEntry;
import mod.workling.foundation.block.connected.CTType;
import mod.workling.foundation.block.connected.ConnectedTextureBehaviour;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Connected textures of a vault, normal or reinforced, and the pit cut into the outward face of a full-size
 * vault's door end, where the door sits. The cutout is read from the block entities of the level it is given, so it
 * works on a server level as well as on a client one.
 */
public class ItemVaultCTBehaviour extends ConnectedTextureBehaviour {
    /**
     * Fixed at construction: the public constructor gives the normal kind, and reinforced() gives
     * the other.
     */
    private final boolean reinforced;

    public ItemVaultCTBehaviour() {
        this(false);
    }

    private ItemVaultCTBehaviour(boolean reinforced) {
        this.reinforced = reinforced;
    }

    public static ItemVaultCTBehaviour reinforced() {
        return new ItemVaultCTBehaviour(true);
    }

    /** Read only when drawn, so that a behaviour made on a server touches no sprites. */
    private CTSpriteShiftEntry shift() {
        return reinforced ? AllSpriteShifts.REINFORCED_ITEM_VAULT : AllSpriteShifts.ITEM_VAULT;
    }

    @Override
    public CTSpriteShiftEntry getShift(BlockState state, RandomSource random, Direction face, @Nullable TextureAtlasSprite sprite) {
        return shift();
    }

    @Override
    public CTType getDataType(BlockAndTintGetter world, BlockPos pos, BlockState state, Direction face) {
        // Uses the same shift as getShift, so the data type always matches the sprite set that is
        // drawn.
        return shift().getType();
    }

    @Override
    public float @Nullable [] faceCutout(BlockGetter level, BlockPos pos, BlockState state, Direction face) {
        // No cutout for a block without a vault block entity, without a controller, or whose
        // controller position holds no vault.
        if (!(level.getBlockEntity(pos) instanceof ItemVaultBlockEntity be) || be.getController() == null
                || !(level.getBlockEntity(be.getController()) instanceof ItemVaultBlockEntity controller))
            return null;
        // Only the face looking out of the door end opens; pitOpening tells whether the block lies in that end.
        Direction door = Direction.fromAxisAndDirection(controller.getMainConnectionAxis(),
                controller.isDoorFar() ? Direction.AxisDirection.POSITIVE : Direction.AxisDirection.NEGATIVE);
        // Example: a vault along X with its door far opens only its EAST face; a vault along Z
        // with its door near opens only NORTH.
        return face == door ? ItemVaultBlockEntity.pitOpening(controller, pos) : null;
    }
}
