/*
 * Maps a UV on an original sprite into one tile of a connected-texture sheet, whose layout comes
 * from its CTType.
 */
package mod.workling.foundation.block.connected;

import net.createmod.catnip.api.client.render.SpriteShiftEntry;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;

/**
 * A sprite shift into a connected texture sheet: UVs move from the original sprite into one tile of the sheet.
 */
public class CTSpriteShiftEntry extends SpriteShiftEntry {

	private final CTType type;

	public CTSpriteShiftEntry(CTType type, Identifier original, Identifier sheet) {
		super(original, sheet);
		this.type = type;
	}

	public CTType getType() {
		return type;
	}

	public float getTargetU(float u, int index) {
		TextureAtlasSprite original = getOriginal(), target = getTarget();
		float across = (u - original.getU0()) / (original.getU1() - original.getU0());
		// across is the 0 to 1 position within the original, and the tile column is index %
		// sheetSize. For example, on a 4-wide sheet, index 6 with across 0.5 gives (2 + 0.5) / 4 =
		// 0.625 of the target's width.
		return target.getU0() + (index % type.getSheetSize() + across) / type.getSheetSize() * (target.getU1() - target.getU0());
	}

	public float getTargetV(float v, int index) {
		TextureAtlasSprite original = getOriginal(), target = getTarget();
		float down = (v - original.getV0()) / (original.getV1() - original.getV0());
		// Same as getTargetU, but the row comes from index / sheetSize; for example, index 6 on a
		// 4-wide sheet is row 1.
		return target.getV0() + (index / type.getSheetSize() + down) / type.getSheetSize() * (target.getV1() - target.getV0());
	}
}
