/*
 * Holds partial models addressed by paths under the mod's block model folder, built once when the
 * class initializes, for renderers that draw shafts, pump rotors, vault doors and chain drive
 * chains on their own.
 */
package mod.workling;

import java.util.LinkedHashMap;
import java.util.Map;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

/**
 * Models drawn apart from any block state, by renderers and visuals.
 */
public class AllPartialModels {
    public static final PartialModel SHAFT = block("shaft");
    public static final PartialModel SHAFT_PUMP_ROTOR = block("shaft_pump/rotor");
    /** The door on the end of a full-size vault, one per main axis. */
    public static final PartialModel VAULT_DOOR_X = block("item_vault/door_x");
    public static final PartialModel VAULT_DOOR_Z = block("item_vault/door_z");
    public static final PartialModel REINFORCED_VAULT_DOOR_X = block("reinforced_item_vault/door_x");
    public static final PartialModel REINFORCED_VAULT_DOOR_Z = block("reinforced_item_vault/door_z");

    /** The chain of a chain drive, per shape: a section, the frame bars it meets, and its mirrored form. */
    public static final Map<String, PartialModel> CHAIN_DRIVE_CHAIN = new LinkedHashMap<>();

    static {
        // Thirteen shapes, each with a _mirror twin, give 26 keys in insertion order;
        // "middle_frame_mirror" maps to block/encased_chain_drive/chain/middle_frame_mirror.
        for (String shape : new String[] { "single", "end", "end_frame", "end_sideways", "end_sideways_frame", "middle", "middle_frame",
                "middle_frame_y0", "middle_frame_y16", "middle_sideways", "middle_sideways_frame", "middle_sideways_frame_x0",
                "middle_sideways_frame_x16" })
            for (String variant : new String[] { shape, shape + "_mirror" })
                CHAIN_DRIVE_CHAIN.put(variant, block("encased_chain_drive/chain/" + variant));
    }

    private static PartialModel block(String path) {
        // Every path is prefixed with "block/" in the mod's namespace.
        return PartialModel.of(Workling.asResource("block/" + path));
    }
}
