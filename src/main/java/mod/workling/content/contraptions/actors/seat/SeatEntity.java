/*
 * Defines the entity ridden at a seat; as shown, it only passes its type and level on to Entity.
 */
package mod.workling.content.contraptions.actors.seat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The invisible entity at a {@link SeatBlock} that a seated entity rides.
 */
public class SeatEntity extends Entity {

    public SeatEntity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
