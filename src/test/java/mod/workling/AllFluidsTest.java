package mod.workling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.tterrag.registrate.util.entry.FluidEntry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.common.Tags;

class AllFluidsTest {
    @Test
    void everyFluidHasItsIdLiquidBlockAndTaggedBucket() throws IllegalAccessException {
        GameHost.mod();
        Field[] fields = AllFluids.class.getFields();
        assertEquals(10, fields.length);
        for (Field field : fields) {
            String name = field.getName().toLowerCase(Locale.ROOT);
            Fluid source = ((FluidEntry<?>) field.get(null)).getSource();
            assertEquals(Workling.asResource(name), BuiltInRegistries.FLUID.getKey(source));
            Block block = source.defaultFluidState().createLegacyBlock().getBlock();
            assertInstanceOf(LiquidBlock.class, block);
            assertEquals(Workling.asResource(name), BuiltInRegistries.BLOCK.getKey(block));
            BucketItem bucket = (BucketItem) ((FluidEntry<?>) field.get(null)).getBucket().orElseThrow();
            assertSame(source, bucket.getContent());
            assertEquals(Workling.asResource(name + "_bucket"), BuiltInRegistries.ITEM.getKey(bucket));
            assertTrue(new ItemStack(bucket).is(Tags.Items.BUCKETS));
        }
        assertTrue(AllFluids.MOLTEN_BLAZE.getSource().getFluidType().getLightLevel() > 0);
    }
}
