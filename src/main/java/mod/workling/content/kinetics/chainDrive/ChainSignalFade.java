/*
 * Three chain signal fade states, each serialized as its lowercase name, such as "positive".
 */
package mod.workling.content.kinetics.chainDrive;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum ChainSignalFade implements StringRepresentable {

    NONE,
    POSITIVE,
    NEGATIVE,

    ;

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
