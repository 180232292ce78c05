/*
 * A horizontal block whose only state is the direction the schematic table faces.
 */
package mod.workling.content.schematics.table;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * The schematic table, facing the way its writing surface tilts.
 */
public class SchematicTableBlock extends HorizontalDirectionalBlock {

    public SchematicTableBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Registering FACING is what gives the state a direction; without it, reading FACING from
        // the state would fail.
        builder.add(FACING);
    }
}
