// Stand-in for Minecraft 1.20.1: MenuType, with the factory the client builds its menu from.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public interface Factory<T> {
        T create(int id, Inventory inventory, FriendlyByteBuf buf);
    }

    private final Factory<T> factory;

    public MenuType(Factory<T> factory) {
        this.factory = factory;
    }

    public T create(int id, Inventory inventory, FriendlyByteBuf buf) {
        return factory.create(id, inventory, buf);
    }
}
