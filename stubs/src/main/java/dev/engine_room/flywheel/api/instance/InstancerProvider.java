// Stand-in for Flywheel's InstancerProvider: one instancer per instance type and model, kept for checks.
package dev.engine_room.flywheel.api.instance;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.engine_room.flywheel.api.model.Model;

public class InstancerProvider {
    public final Map<List<Object>, Instancer<?>> instancers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <I extends Instance> Instancer<I> instancer(InstanceType<I> type, Model model) {
        return (Instancer<I>) instancers.computeIfAbsent(List.of(type, model), k -> new Instancer<>(type));
    }
}
