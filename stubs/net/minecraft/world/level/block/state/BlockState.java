// Stand-in for Minecraft 1.20.1: BlockState, a block with one value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() { return block; }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set " + property.getName() + "=" + value + " on " + this);
        }
        // Each change builds a new object here, so two equal states are matched only by equals. In
        // Minecraft, states are shared instances that can be compared with ==.
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException(property.getName() + " is not a property of " + this);
        return (T) values.get(property);
    }

    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    /**
     * Only air counts as replaceable here, unlike Minecraft, where blocks such as grass or fluids
     * can also be replaced.
     */
    public boolean m_60629_(BlockPlaceContext ctx) { return isAir(); }
    public boolean m_247087_() { return isAir(); }
    public boolean isAir() { return block == Blocks.f_50016_; }

    public String blockId() { return String.valueOf(ForgeRegistries.BLOCKS.getKey(block)); }

    @Override public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() {
        StringJoiner props = new StringJoiner(",", "[", "]");
        values.forEach((p, v) -> props.add(p.getName() + "=" + String.valueOf(v).toLowerCase()));
        return blockId() + (values.isEmpty() ? "" : props);
    }
}
