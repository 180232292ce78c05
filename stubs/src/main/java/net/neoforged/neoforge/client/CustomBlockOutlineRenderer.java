// Stand-in for NeoForge's CustomBlockOutlineRenderer: draws a block outline; true when it replaces the plain box.
package net.neoforged.neoforge.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;

@FunctionalInterface
public interface CustomBlockOutlineRenderer {
    boolean render(BlockOutlineRenderState renderState, SubmitNodeCollector collector, PoseStack poseStack, LevelRenderState levelRenderState);
}
