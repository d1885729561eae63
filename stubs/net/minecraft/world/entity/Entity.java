// Stand-in for Minecraft 1.20.1: Entity, with a position and what it looks at.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class Entity {
    private final Level level;
    private final UUID uuid;
    public double x, y, z;
    /** The block the entity looks at, or null. */
    public BlockPos lookingAt;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }

    public double m_20275_(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    /** The looked-at block when the nearest point of it lies within reach of the eyes, else a miss. */
    public HitResult m_19907_(double reach, float partialTick, boolean fluids) {
        // partialTick and fluids are ignored; Minecraft casts a ray along the view.
        if (lookingAt == null || level.m_8055_(lookingAt).isAir()) return new HitResult();
        double eyeY = y + 1.62;
        double dx = x - Math.max(lookingAt.m_123341_(), Math.min(x, lookingAt.m_123341_() + 1));
        double dy = eyeY - Math.max(lookingAt.m_123342_(), Math.min(eyeY, lookingAt.m_123342_() + 1));
        double dz = z - Math.max(lookingAt.m_123343_(), Math.min(z, lookingAt.m_123343_() + 1));
        return dx * dx + dy * dy + dz * dz <= reach * reach ? new BlockHitResult(lookingAt) : new HitResult();
    }
}
