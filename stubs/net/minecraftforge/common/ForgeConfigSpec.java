// Stand-in for Forge 47 (not the real library).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Each value found at its path and within its range is taken; any other keeps its default, as
     * Forge corrects a config file.
     */
    public void setConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> value : this.values) {
            value.load(config.get(value.getPath()));
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String path) {
            this.currentPath.add(path);
            return this;
        }

        public Builder pop() {
            this.currentPath.remove(this.currentPath.size() - 1);
            return this;
        }

        /**
         * Forge writes comments into the config files it creates; the stand-in creates none.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathTo(path), defaultValue, min, max));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(pathTo(path), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(this.values));
        }

        private List<String> pathTo(String name) {
            List<String> path = new ArrayList<>(this.currentPath);
            path.add(name);
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            this.values.add(value);
            return value;
        }
    }

    public abstract static class ConfigValue<T extends Comparable<? super T>> {
        private final List<String> path;
        private final T defaultValue;
        private final T min;
        private final T max;
        private T value;

        ConfigValue(List<String> path, T defaultValue, T min, T max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        /**
         * Gives the default until setConfig runs, while Forge throws if a value is read before its
         * config is loaded.
         */
        public T get() {
            return this.value;
        }

        public List<String> getPath() {
            return this.path;
        }

        protected abstract T convert(Number number);

        void load(Object raw) {
            T read = raw instanceof Number number ? convert(number) : null;
            boolean valid = read != null && read.compareTo(this.min) >= 0 && read.compareTo(this.max) <= 0;
            this.value = valid ? read : this.defaultValue;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, min, max);
        }

        @Override
        protected Double convert(Number number) {
            return number.doubleValue();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, min, max);
        }

        @Override
        protected Integer convert(Number number) {
            return number instanceof Integer || number instanceof Long ? number.intValue() : null;
        }
    }
}
