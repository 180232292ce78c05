// Stand-in for catnip's Color: an RGB colour.
package net.createmod.catnip.api.theme;

public class Color {
    private final int rgb;

    public Color(int rgb) {
        this.rgb = rgb;
    }

    public int getRGB() {
        return rgb;
    }
}
