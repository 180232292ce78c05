// Stand-in for NeoForge's FluidType: the physical properties that a fluid's source and flowing forms share.
package net.neoforged.neoforge.fluids;

public class FluidType {
    private final int lightLevel;

    public FluidType(Properties properties) {
        lightLevel = properties.lightLevel;
    }

    public int getLightLevel() {
        return lightLevel;
    }

    public static final class Properties {
        private int lightLevel;

        private Properties() {}

        public static Properties create() {
            return new Properties();
        }

        public Properties lightLevel(int lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }
    }
}
