package mod.workling.content.equipment.goggles;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import mod.workling.AllDataComponents;
import mod.workling.Workling;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

import org.jspecify.annotations.Nullable;

/**
 * Tints the lenses of the goggles item model with the colour stored in the
 * {@link AllDataComponents#GOGGLES_LENS_COLOR} component, falling back to the
 * default colour. The result is returned with the alpha forced opaque.
 */
public record GogglesLensTint(int defaultColor) implements ItemTintSource {

    public static final int PLAIN_GLASS = 0x96CDD7;

    /**
     * The model definition supplies the fallback under the key "default" as an RGB colour.
     */
    public static final MapCodec<GogglesLensTint> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ExtraCodecs.RGB_COLOR_CODEC.fieldOf("default").forGetter(GogglesLensTint::defaultColor)
    ).apply(i, GogglesLensTint::new));

    @Override
    public int calculate(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity owner) {
        DyeColor color = stack.get(AllDataComponents.GOGGLES_LENS_COLOR);
        // OR-ing with 0xff000000 sets the top byte to 0xff, so 0x123456 becomes 0xFF123456. A
        // stack without the component uses defaultColor.
        return 0xff000000 | (color == null ? defaultColor : color.getTextureDiffuseColor());
    }

    @Override
    public MapCodec<GogglesLensTint> type() {
        return MAP_CODEC;
    }

    public static void register(RegisterColorHandlersEvent.ItemTintSources event) {
        // Item model definitions select this tint source by this id.
        event.register(Workling.asResource("goggles_lens"), MAP_CODEC);
    }
}
