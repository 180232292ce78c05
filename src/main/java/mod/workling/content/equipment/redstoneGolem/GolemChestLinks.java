package mod.workling.content.equipment.redstoneGolem;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Links between golem chests and a redstone golem. */
public class GolemChestLinks {

    /** Set on a golem chest while a redstone golem is linked to it. */
    public static final BooleanProperty LINKED = BooleanProperty.create("linked");
}
