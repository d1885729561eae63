// Stand-in for Minecraft 1.20.1: Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final boolean creative;
    public int selected;
    /** The open menu; null when none is. */
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, GameProfile profile, boolean creative) {
        super(level, profile.getId());
        this.profile = profile;
        this.creative = creative;
    }

    public Inventory m_150109_() { return inventory; }
    public GameProfile m_36316_() { return profile; }
    public boolean m_7500_() { return creative; }
    public String getName() { return profile.getName(); }

    @Override
    public ItemStack m_21205_() { return inventory.f_35974_.get(selected); }

    public void setMainHandItem(ItemStack stack) { inventory.f_35974_.set(selected, stack); }

    /**
     * The randomly flag is ignored: the stub always logs one drop at the player and empties the
     * given stack.
     */
    public void m_36176_(ItemStack stack, boolean randomly) {
        m_9236_().dropItem(x, y + 1.3, z, stack.m_41777_());
        stack.setCount(0);
    }

    public void m_5661_(Component message, boolean actionBar) {
        m_9236_().out.accept("[" + getName() + (actionBar ? " action bar] " : " chat] ") + message.getString());
    }
}
