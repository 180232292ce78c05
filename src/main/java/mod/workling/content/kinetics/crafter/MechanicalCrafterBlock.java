/*
 * Declares the mechanical crafter as a horizontal kinetic block, only passing its properties up.
 */
package mod.workling.content.kinetics.crafter;

import mod.workling.content.kinetics.base.HorizontalKineticBlock;

/**
 * A mechanical crafter; crafters side by side facing the same way form one panel.
 */
public class MechanicalCrafterBlock extends HorizontalKineticBlock {

    public MechanicalCrafterBlock(Properties properties) {
        super(properties);
    }
}
