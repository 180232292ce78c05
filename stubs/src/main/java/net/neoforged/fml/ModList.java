// Stand-in for FML's ModList: the loaded mods' scan data, what the loader found in their classes.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforgespi.language.ModFileScanData;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    /** Filled by the loader as it reads each mod. */
    final List<ModFileScanData> scanData = new ArrayList<>();

    private ModList() {}

    public static ModList get() {
        return INSTANCE;
    }

    public List<ModFileScanData> getAllScanData() {
        return List.copyOf(scanData);
    }
}
