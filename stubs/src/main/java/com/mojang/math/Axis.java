// Stand-in for the game's Axis: rotations about the positive axes.
package com.mojang.math;

import org.joml.Quaternionf;

import net.minecraft.util.Mth;

@FunctionalInterface
public interface Axis {
    Axis YP = degrees -> new Quaternionf().rotationY(degrees * Mth.DEG_TO_RAD);
    Axis ZP = degrees -> new Quaternionf().rotationZ(degrees * Mth.DEG_TO_RAD);

    Quaternionf rotationDegrees(float degrees);
}
