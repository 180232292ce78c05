/*
 * Defines NeoForge data attachments that carry extra state on game objects (a minecart controller,
 * dirt path origins, player gear and an armor-hidden flag) and queues them on a deferred register.
 * None exists until register passes that queue to the mod event bus.
 */
package mod.workling;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import mod.workling.content.contraptions.minecart.capability.MinecartController;
import mod.workling.content.equipment.backpack.PlayerGear;
import mod.workling.content.equipment.wrench.DirtPathOrigins;

import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.jetbrains.annotations.ApiStatus;

public class AllAttachmentTypes {
    /**
     * Each supplier below resolves only after this register has fired.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "workling");

    public static final Supplier<AttachmentType<MinecartController>> MINECART_CONTROLLER = ATTACHMENT_TYPES.register("minecart_controller", () -> AttachmentType
            .builder(() -> MinecartController.EMPTY)
            .serialize(MinecartController.SERIALIZER)
            .build());

    public static final Supplier<AttachmentType<DirtPathOrigins>> DIRT_PATH_ORIGINS = ATTACHMENT_TYPES.register("dirt_path_origins", () -> AttachmentType
            .builder(DirtPathOrigins::new)
            .serialize(DirtPathOrigins.CODEC, data -> !data.isEmpty())
            .build());

    public static final Supplier<AttachmentType<PlayerGear>> PLAYER_GEAR = ATTACHMENT_TYPES.register("player_gear", () -> AttachmentType
            .builder(PlayerGear::new)
            .serialize(PlayerGear.MAP_CODEC, gear -> !gear.isEmpty())
            .sync(PlayerGear.STREAM_CODEC)
            .copyOnDeath()
            .build());

    /**
     * Only a true flag is saved because a missing value falls back to the false default. The flag
     * is also synced to clients and survives death.
     */
    public static final Supplier<AttachmentType<Boolean>> ARMOR_HIDDEN = ATTACHMENT_TYPES.register("armor_hidden", () -> AttachmentType
            .builder(() -> false)
            .serialize(Codec.BOOL.fieldOf("hidden"), hidden -> hidden)
            .sync(ByteBufCodecs.BOOL)
            .copyOnDeath()
            .build());

    @ApiStatus.Internal
    public static void register(IEventBus modEventBus) {
        // Without this call, none of the entries above is registered.
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
