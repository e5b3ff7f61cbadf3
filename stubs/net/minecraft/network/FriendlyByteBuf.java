// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;

/**
 * Bytes written by an encoder and read back by a decoder.
 */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(this.bytes);
    private DataInputStream in;

    private interface Io<T> {
        T run() throws IOException;
    }

    private static <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private DataInputStream in() {
        if (this.in == null) {
            // The first read snapshots what has been written so far, so later writes are never
            // read back; Minecraft's buffer reads and writes one shared byte store.
            this.in = new DataInputStream(new ByteArrayInputStream(this.bytes.toByteArray()));
        }
        return this.in;
    }

    public FriendlyByteBuf writeInt(int value) {
        io(() -> {
            this.out.writeInt(value);
            return null;
        });
        return this;
    }

    public int readInt() {
        return io(() -> in().readInt());
    }

    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        io(() -> {
            tag.write(this.out);
            return null;
        });
        return this;
    }

    public CompoundTag readNbt() {
        return io(() -> CompoundTag.read(in()));
    }
}
