// Stand-in for Forge 47: ForgeConfigSpec, typed config values with defaults and ranges.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * A dotted name stays one path element here. Forge splits it at each dot into nested
         * sections.
         */
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        /**
         * The comment lines are dropped here, while Forge writes them into the config file above
         * the value.
         */
        public Builder comment(String... lines) { return this; }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(key(name), def));
        }
        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(key(name), def, min, max));
        }
        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(key(name), def, min, max));
        }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }

        private List<String> key(String name) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            return key;
        }
        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public abstract static class ConfigValue<T> {
        final List<String> path;
        final T def;
        T value;

        ConfigValue(List<String> path, T def) {
            this.path = path;
            this.def = def;
            this.value = def;
        }

        public T get() { return value; }

        /** The read value when it fits this setting, else the default. */
        abstract T correct(Object read);
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean def) { super(path, def); }
        Boolean correct(Object read) { return read instanceof Boolean b ? b : def; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;
        IntValue(List<String> path, int def, int min, int max) {
            super(path, def);
            this.min = min;
            this.max = max;
        }
        Integer correct(Object read) {
            return read instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : def;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;
        DoubleValue(List<String> path, double def, double min, double max) {
            super(path, def);
            this.min = min;
            this.max = max;
        }
        Double correct(Object read) {
            return read instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : def;
        }
    }

    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Every value from the file (null: none), clamped into its range; the others keep their defaults. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(UnmodifiableConfig file) {
        for (ConfigValue v : values) v.value = file == null ? v.def : v.correct(file.get(v.path));
    }
}
