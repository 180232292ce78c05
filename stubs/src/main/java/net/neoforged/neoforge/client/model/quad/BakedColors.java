// Stand-in for NeoForge's BakedColors: the vertex colours baked into a quad; the stand-in's quads carry them along.
package net.neoforged.neoforge.client.model.quad;

public final class BakedColors {
}
