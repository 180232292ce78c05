// Stand-in for Blaze3D's RenderPipeline: how something is drawn, known here by name only.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
