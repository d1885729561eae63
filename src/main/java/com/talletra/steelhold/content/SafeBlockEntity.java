/*
 * Stores a safe's items, owner and lock id, and provides the menu for the safe's screen. The tier
 * is taken from the block at construction and fixes the slot count read from config. That count is
 * saved and restored on load, so later config changes do not resize an existing safe. Item changes
 * mark the entity dirty through the handler subclass, and the item-handler capability is exposed
 * once onLoad has run.
 */
package com.talletra.steelhold.content;

import com.talletra.steelhold.config.SteelholdConfig;
import com.talletra.steelhold.registry.ModBlockEntities;
import com.talletra.steelhold.ui.SafeMenu;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SafeBlockEntity extends BlockEntity implements MenuProvider {

    private final SafeTier tier;
    private ItemStackHandler items;
    /**
     * Stays empty until onLoad runs, so capability requests made before that get nothing.
     */
    private LazyOptional<ItemStackHandler> itemCap = LazyOptional.empty();

    // Lock owner (player who placed the safe)
    private UUID owner;

    // Distinct lock id for binding keys
    private UUID safeId;

    // Stored slot count (computed from config/tier)
    private int slotCount;

    /**
     * A block that is not a HasSafeTier falls back to BASIC, and that tier then decides the slot
     * count.
     */
    public SafeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SAFE_BE.get(), pos, state);
        SafeTier t = SafeTier.BASIC;
        if (state.m_60734_() instanceof HasSafeTier hs) t = hs.getTier();
        this.tier = t;
        this.slotCount = slotsForTierFromConfig(tier);
        this.items = new ItemStackHandler(slotCount) {
            @Override
            protected void onContentsChanged(int slot) {
                SafeBlockEntity.this.m_6596_();
            }
        };
    }



    public UUID getOwner() {
        return owner;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
        m_6596_();
    }

    /**
     * Creates a random id on the first request and returns the same one afterwards. The save
     * method also calls this, so every saved safe has an id.
     */
    public UUID getSafeId() {
        if (this.safeId == null) {
            this.safeId = UUID.randomUUID();
        }
        return this.safeId;
    }

    /**
     * For example, 27 slots give 3 rows, and any count below 9 still gives 1 row.
     */
    public int getRows() {
        return Math.max(1, this.slotCount / 9);
    }

    public ItemStackHandler getItems() {
        return this.items;
    }

    /**
     * Replaces the lock id with a new random one and marks the entity dirty, so a key holding the
     * old id no longer equals it.
     */
    public void resetLockId() {
        safeId = UUID.randomUUID();
        m_6596_();
    }

    // Config-driven
    private static int slotsForTierFromConfig(SafeTier tier) {
        var c = SteelholdConfig.COMMON;
        int slots = switch (tier) {
            case BASIC -> c.basicSlots.get();
            case REINFORCED -> c.reinforcedSlots.get();
            case STEELHOLD -> c.steelholdSlots.get();
            case VAULT -> c.vaultSlots.get();
            case BANK -> c.bankSlots.get();
        };
        // Clamp to GUI-safe bounds and align to rows
        slots = Math.max(9, Math.min(54, slots));
        // Rounds down to a whole row after clamping: a configured 30 becomes 27, 100 becomes 54,
        // and 5 becomes 9.
        slots = (slots / 9) * 9;
        if (slots < 9) slots = 9;
        return slots;
    }

    /**
     * SafeBlock uses this for the locked message. A missing owner, a client-side level or a failed
     * lookup all yield Unknown.
     */
    public String getOwnerName(Level level) {
        if (owner == null) return "Unknown";

        // Only works on the server
        if (level instanceof ServerLevel sl) {
            var server = sl.m_7654_();
            if (server != null) {
                // Try GameProfileCache first (works even if player is offline)
                var profile = server.m_129927_().m_11002_(owner).orElse(null);
                if (profile != null && profile.getName() != null) {
                    return profile.getName();
                }

                // Fallback: maybe they're online
                var online = server.m_6846_().m_11259_(owner);
                if (online != null) {
                    return online.m_36316_().getName();
                }
            }
        }

        // No name could be resolved
        return "Unknown";
    }

    /**
     * The display name is the translated description id of whatever block this entity sits in.
     */
    @Override
    public Component m_5446_() {
        return Component.m_237115_(this.m_58900_().m_60734_().m_7705_());
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInv, Player player) {
        return new SafeMenu(containerId, playerInv, this);
    }

    /**
     * The slot count is written alongside the items so loading can rebuild a handler of the same
     * size. Calling getSafeId here creates an id if none existed yet.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        tag.m_128365_("Items", items.serializeNBT());
        tag.m_128405_("SlotCount", this.slotCount);
        if (owner != null) tag.m_128362_("Owner", owner);
        tag.m_128362_("SafeId", getSafeId());
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);

        // A missing or non-positive saved count falls back to the tier's config value.
        int loadedSlots = tag.m_128441_("SlotCount") ? tag.m_128451_("SlotCount") : 0;
        if (loadedSlots <= 0) loadedSlots = slotsForTierFromConfig(this.tier);
        this.slotCount = loadedSlots;

        // The handler is rebuilt at the loaded size before its contents are read, replacing the
        // one built in the constructor.
        this.items = new ItemStackHandler(this.slotCount) {
            @Override
            protected void onContentsChanged(int slot) {
                SafeBlockEntity.this.m_6596_();
            }
        };
        if (tag.m_128441_("Items")) {
            items.deserializeNBT(tag.m_128469_("Items"));
        }

        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        // A saved tag without a SafeId gets a fresh random id.
        safeId = tag.m_128403_("SafeId") ? tag.m_128342_("SafeId") : UUID.randomUUID();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        itemCap = LazyOptional.of(() -> items);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating the item capability along with the others tells its holders to drop their
        // reference.
        itemCap.invalidate();
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Only the item-handler capability is answered here, for any side; other requests go to
        // the superclass.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemCap.cast();
        }
        return super.getCapability(cap, side);
    }
}
