// Stand-in for the game's GuiGraphicsExtractor: nothing is drawn; what a screen draws is kept so that a check can read it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    public record Blit(RenderPipeline pipeline, Identifier texture, int x, int y, int width, int height) {
    }

    public record Text(Component text, int x, int y, int color) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Item(ItemStack stack, int x, int y) {
    }

    public final List<Blit> blits = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    /** A 3D scene drawn into the GUI at the GUI pose it was submitted with. */
    public record Scene(Matrix3x2f pose, SubmitNodeCollector collector) {
    }

    public final List<Scene> scenes = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void submitScene(SubmitNodeCollector collector) {
        scenes.add(new Scene(new Matrix3x2f(pose), collector));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth,
            int vHeight, int textureWidth, int textureHeight) {
        // Only the target rectangle is kept. The u, v, uWidth, vHeight and texture size arguments
        // are dropped, while the game draws that region of the texture stretched over the
        // rectangle.
        blits.add(new Blit(pipeline, texture, x, y, width, height));
    }

    public void text(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text, x, y, color));
    }

    public void item(ItemStack stack, int x, int y) {
        items.add(new Item(stack, x, y));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }
}
