/*
 * Base behaviour; getType is its lookup key.
 */
package mod.workling.foundation.blockEntity.behaviour;

/**
 * One part of a {@link mod.workling.foundation.blockEntity.SmartBlockEntity}'s behaviour, found again by its type.
 */
public abstract class BlockEntityBehaviour {

	public abstract BehaviourType<?> getType();
}
