// Stands in for the game's entity, with its portal travel between server levels.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;

public abstract class Entity {
    private final Level level;
    private final double x;
    private final double y;
    private final double z;
    private UUID uuid = UUID.randomUUID();
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    /**
     * Only stored here; in the game a nonzero cooldown blocks portal travel.
     */
    private int portalCooldown;

    protected Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    protected abstract Entity copyTo(ServerLevel destination);

    public Entity changeDimension(ServerLevel destination) {
        if (NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, destination.dimension())).isCanceled()) {
            return null;
        }
        ((ServerLevel) level).getAllEntities().remove(this);
        // The copy keeps the source x, y and z; the game positions it at the destination.
        Entity arrived = copyTo(destination);
        arrived.uuid = uuid;
        arrived.deltaMovement = deltaMovement;
        destination.addFreshEntity(arrived);
        return arrived;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void setPortalCooldown(int portalCooldown) {
        this.portalCooldown = portalCooldown;
    }
}
