/*
 * Holds two Flywheel instance types as constants. Each is created from the constructor reference
 * of its instance class, so every use shares one type object.
 */
package mod.workling.foundation.render;

import dev.engine_room.flywheel.api.instance.InstanceType;

import mod.workling.content.kinetics.base.RotatingInstance;
import mod.workling.content.processing.burner.ScrollInstance;

/**
 * The mod's kinds of Flywheel instance.
 */
public final class AllInstanceTypes {

    public static final InstanceType<RotatingInstance> ROTATING = RotatingInstance::new;
    public static final InstanceType<ScrollInstance> SCROLLING = ScrollInstance::new;

    private AllInstanceTypes() {}
}
