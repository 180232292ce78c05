/*
 * Defines the totem's top and bottom parts as one block, told apart by the TOP flag.
 */
package mod.workling.content.equipment.golemTotem;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** The bottom or (with TOP) the top block of the golem totem, around its controller. */
public class GolemTotemPartBlock extends Block {
    public static final BooleanProperty TOP = BooleanProperty.create("top");

    public GolemTotemPartBlock(Properties properties) {
        super(properties);
        // TOP already exists here because the Block constructor builds the state definition first.
        // The default, TOP false, is the bottom part.
        registerDefaultState(defaultBlockState().setValue(TOP, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder.add(TOP));
    }
}
