/*
 * Runs every registered game test and fails with a list of each error, except for tests whose
 * names are in the ART_AND_DATA set.
 */
package mod.workling.infrastructure.gametest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import mod.workling.GameHost;

import net.minecraft.gametest.framework.GameTestRunner;

class RegressionSuiteTest {
    /** The tests that read block models, textures or recipes, which the project does not hold. */
    private static final Set<String> ART_AND_DATA = Set.of("recipes02244", "coloured_belt_recipes", "jetpack_fluid_mixing_recipes",
            "bioethanol_mixing_uses_additive", "encased_large_cogwheel_is_the_small_casing", "encased_shaft_inner_walls_between_side_walls",
            "belt_casing_collars_and_diagonal_slabs", "vault_doors_stay_inside_the_vault", "gear_rims_leave_the_teeth_planes",
            "crafter_caps_never_share_a_plane", "crafter_link_is_three_chevrons", "encased_shaft_inner_faces_stop_at_the_cap_fill",
            "belt_casing_half_hexagon", "chain_drive_ends_wrap_and_frame_on_the_edge", "sequenced_gearshift_strip_is_grey");

    @Test
    void everyTestOutsideTheArtAndDataOnesPasses() {
        GameHost.mod();
        // The part of the id path after the first dot is matched against the set: a path like
        // x.recipes02244 gives recipes02244, and a path with no dot stays whole because indexOf
        // gives -1.
        List<String> failed = GameTestRunner.runAll().stream()
                .filter(r -> r.getError() != null && !ART_AND_DATA.contains(r.id().getPath().substring(r.id().getPath().indexOf('.') + 1)))
                .map(r -> r.id() + ": " + r.getError()).toList();
        // Comparing with an empty list makes the failure message show every failed id with its
        // error.
        assertEquals(List.of(), failed);
    }
}
