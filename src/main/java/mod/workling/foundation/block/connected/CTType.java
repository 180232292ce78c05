/*
 * Gives a sheet's size and turns a face's four connections into a tile index.
 */
package mod.workling.foundation.block.connected;

/**
 * How a connected texture sheet is laid out, and which tile a face takes from what it connects to.
 */
public enum CTType {
	/** A 4x4 sheet: the column from the left and right connections, the row from the up and down ones. */
	RECTANGLE(4);

	/** What a type reads of a face's neighbours. */
	public enum ContextRequirement {
		EDGES
	}

	private final int sheetSize;

	CTType(int sheetSize) {
		this.sheetSize = sheetSize;
	}

	public int getSheetSize() {
		return sheetSize;
	}

	public ContextRequirement getContextRequirement() {
		// Every type reads edges.
		return ContextRequirement.EDGES;
	}

	public int getTextureIndex(ConnectedTextureBehaviour.CTContext context) {
		// Left adds 1 and right adds 2 to the column; up adds 1 and down adds 2 to the row. For
		// example, left and down give column 1 and row 2, so index 1 + 4 * 2 = 9.
		int column = (context.left ? 1 : 0) + (context.right ? 2 : 0);
		int row = (context.up ? 1 : 0) + (context.down ? 2 : 0);
		return column + sheetSize * row;
	}
}
