// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Keyed values; a missing key reads as 0, false or "". Written and read with the NBT type ids of
 * the values it holds.
 */
public class CompoundTag {
    /**
     * Keeps insertion order, which the game's hash-map tag does not.
     */
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void putBoolean(String key, boolean value) {
        this.tags.put(key, (byte) (value ? 1 : 0));
    }

    public void putInt(String key, int value) {
        this.tags.put(key, value);
    }

    public void putFloat(String key, float value) {
        this.tags.put(key, value);
    }

    public void putDouble(String key, double value) {
        this.tags.put(key, value);
    }

    public void putString(String key, String value) {
        this.tags.put(key, value);
    }

    public void put(String key, CompoundTag value) {
        this.tags.put(key, value);
    }

    public boolean contains(String key) {
        return this.tags.containsKey(key);
    }

    public Set<String> getAllKeys() {
        return this.tags.keySet();
    }

    public boolean getBoolean(String key) {
        return this.tags.get(key) instanceof Number number && number.byteValue() != 0;
    }

    public int getInt(String key) {
        return this.tags.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public float getFloat(String key) {
        return this.tags.get(key) instanceof Number number ? number.floatValue() : 0.0F;
    }

    public double getDouble(String key) {
        return this.tags.get(key) instanceof Number number ? number.doubleValue() : 0.0D;
    }

    public String getString(String key) {
        return this.tags.get(key) instanceof String text ? text : "";
    }

    public CompoundTag getCompound(String key) {
        return this.tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : this.tags.entrySet()) {
            Object value = entry.getValue();
            // Only byte, int, float, double, string and compound exist here; the game has more tag
            // types.
            out.writeByte(value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Float ? 5
                    : value instanceof Double ? 6 : value instanceof String ? 8 : 10);
            out.writeUTF(entry.getKey());
            if (value instanceof Byte b) {
                out.writeByte(b);
            } else if (value instanceof Integer i) {
                out.writeInt(i);
            } else if (value instanceof Float f) {
                out.writeFloat(f);
            } else if (value instanceof Double d) {
                out.writeDouble(d);
            } else if (value instanceof String s) {
                out.writeUTF(s);
            } else {
                ((CompoundTag) value).write(out);
            }
        }
        out.writeByte(0);
    }

    /**
     * No depth or size limit, unlike the game's reader.
     */
    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, switch (type) {
                case 1 -> in.readByte();
                case 3 -> in.readInt();
                case 5 -> in.readFloat();
                case 6 -> in.readDouble();
                case 8 -> in.readUTF();
                case 10 -> read(in);
                default -> throw new IOException("Unknown tag type " + type);
            });
        }
        return tag;
    }

    @Override
    public String toString() {
        // Numbers print bare and strings unescaped; the game's text form adds suffixes such as 1b
        // and 2.0d.
        return this.tags.entrySet().stream()
                .map(e -> e.getKey() + ":" + (e.getValue() instanceof String s ? '"' + s + '"' : e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
