/*
 * Filter-slot behaviour that always registers under the one static TYPE, so
 * getBehaviour(FilteringBehaviour.TYPE) finds any subclass instance.
 */
package mod.workling.foundation.blockEntity.behaviour.filtering;

import mod.workling.foundation.blockEntity.behaviour.BehaviourType;
import mod.workling.foundation.blockEntity.behaviour.BlockEntityBehaviour;

/**
 * A block entity's filter slot. The golem chests no longer carry one (their old lid filter); the regression suite asks
 * for its type to show that.
 */
public abstract class FilteringBehaviour extends BlockEntityBehaviour {

	public static final BehaviourType<FilteringBehaviour> TYPE = new BehaviourType<>();

	@Override
	public BehaviourType<?> getType() {
		return TYPE;
	}
}
