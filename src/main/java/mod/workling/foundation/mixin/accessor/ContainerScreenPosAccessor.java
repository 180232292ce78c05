/*
 * A Mixin accessor that exposes the leftPos and topPos fields of any AbstractContainerScreen to
 * code that casts the screen to this interface.
 */
package mod.workling.foundation.mixin.accessor;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads where a container screen's image sits, which the screen keeps to itself. */
@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenPosAccessor {

    @Accessor("leftPos")
    int workling$leftPos();

    @Accessor("topPos")
    int workling$topPos();
}
