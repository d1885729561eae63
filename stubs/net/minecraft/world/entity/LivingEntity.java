// Stand-in for Minecraft 1.20.1: LivingEntity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Abstract here; Minecraft's LivingEntity implements it through its equipment slots.
 */
public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public abstract ItemStack m_21205_();
}
