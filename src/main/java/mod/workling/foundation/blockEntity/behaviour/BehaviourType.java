package mod.workling.foundation.blockEntity.behaviour;

/**
 * The key a behaviour is looked up by: one shared instance per behaviour class.
 */
public class BehaviourType<T extends BlockEntityBehaviour> {
}
