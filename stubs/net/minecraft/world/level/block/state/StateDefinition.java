// Stand-in for Minecraft 1.20.1: StateDefinition, the properties a block's states are made of.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> m_61104_(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition<O, S> create(Function<Map<Property<?>, Comparable<?>>, S> factory) {
            // Only one state is built, with each property at its first value. Minecraft builds
            // every combination of values.
            Map<Property<?>, Comparable<?>> first = new LinkedHashMap<>();
            for (Property<?> p : properties) first.put(p, p.getPossibleValues().get(0));
            return new StateDefinition<>(factory.apply(first));
        }
    }

    private final S any;

    private StateDefinition(S any) {
        this.any = any;
    }

    public S m_61090_() { return any; }
}
