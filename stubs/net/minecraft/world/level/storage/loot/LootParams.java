// Stand-in for Minecraft 1.20.1: LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
    public static class Builder {
        private final Level level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(Level level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        /**
         * A missing parameter gives null here; Minecraft throws.
         */
        @SuppressWarnings("unchecked")
        public <T> T m_287261_(LootContextParam<T> param) { return (T) params.get(param); }
    }
}
