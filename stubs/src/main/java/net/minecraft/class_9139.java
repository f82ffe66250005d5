// Stand-in for Minecraft's PacketCodec: an encoder and a decoder of values in a buffer.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class class_9139<B, V> {
    private final BiConsumer<V, B> encoder;
    private final Function<B, V> decoder;

    private class_9139(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <B, V> class_9139<B, V> method_56438(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return new class_9139<>(encoder, decoder);
    }

    public void encode(B buf, V value) { encoder.accept(value, buf); }

    public V decode(B buf) { return decoder.apply(buf); }
}
