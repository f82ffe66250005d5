// Stand-in for Minecraft's PacketByteBuf: values written in order, then read back in the same order.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private interface Io<T> { T run() throws IOException; }

    private <T> T io(Io<T> op) {
        try {
            return op.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private DataInputStream in() {
        // The first read snapshots the bytes written so far, so later writes are never readable,
        // unlike Minecraft's buffer, where reads follow writes.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    public void method_53002(int value) { io(() -> { out.writeInt(value); return null; }); }
    public void method_10814(String value) { io(() -> { out.writeUTF(value); return null; }); }
    public void method_52941(float value) { io(() -> { out.writeFloat(value); return null; }); }
    public void method_52964(boolean value) { io(() -> { out.writeBoolean(value); return null; }); }
    public int readInt() { return io(() -> in().readInt()); }
    public String method_19772() { return io(() -> in().readUTF()); }
    public float readFloat() { return io(() -> in().readFloat()); }
    public boolean readBoolean() { return io(() -> in().readBoolean()); }
}
