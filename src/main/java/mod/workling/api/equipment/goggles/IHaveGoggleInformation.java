package mod.workling.api.equipment.goggles;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * A block entity that tells a player wearing goggles about itself, in the tooltip shown while
 * looking at it.
 */
public interface IHaveGoggleInformation {
    /**
     * Adds the block entity's lines to the tooltip.
     *
     * @return whether anything was added, so that the tooltip shows
     */
    boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking);
}
