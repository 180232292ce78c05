// Stand-in for Flywheel's Instancer: keeps the live instances of one type and model, and how often they changed.
package dev.engine_room.flywheel.api.instance;

import java.util.ArrayList;
import java.util.List;

public class Instancer<I extends Instance> {
    public final InstanceType<I> type;
    public final List<I> instances = new ArrayList<>();
    public int changes;

    public Instancer(InstanceType<I> type) {
        this.type = type;
    }

    public I createInstance() {
        List<I> made = new ArrayList<>(1);
        I instance = type.create(type, new InstanceHandle() {
            public void setChanged() {
                // Here a change is only counted. In Flywheel, marking an instance changed queues
                // its data to be uploaded again before the next frame.
                changes++;
            }

            public void setDeleted() {
                instances.remove(made.getFirst());
            }
        });
        made.add(instance);
        instances.add(instance);
        return instance;
    }
}
