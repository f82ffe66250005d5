// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, one registry per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry("client to server");
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry("server to client");
    private final String direction;
    private final Map<class_8710.class_9154<?>, class_9139<class_2540, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String direction) { this.direction = direction; }

    public static PayloadTypeRegistry playC2S() { return C2S; }

    public static PayloadTypeRegistry playS2C() { return S2C; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_2540, T> codec) {
        // A repeated id silently replaces its codec and nothing is returned, whereas Fabric API's
        // register throws for an id registered twice and returns the payload type.
        codecs.put(id, codec);
    }

    @SuppressWarnings("unchecked")
    private <T> class_9139<class_2540, T> codec(class_8710.class_9154<?> id) {
        class_9139<class_2540, ?> codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id.id() + " is not registered " + direction);
        return (class_9139<class_2540, T>) codec;
    }

    public class_2540 encode(class_8710 payload) {
        class_2540 buf = new class_2540();
        codec(payload.method_56479()).encode(buf, payload);
        return buf;
    }

    public <T extends class_8710> T decode(class_8710.class_9154<T> id, class_2540 buf) {
        return this.<T>codec(id).decode(buf);
    }
}
