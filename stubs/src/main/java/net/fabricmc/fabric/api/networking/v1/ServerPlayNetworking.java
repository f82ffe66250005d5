// Stand-in for Fabric API's ServerPlayNetworking: payloads go through an encoded buffer to the client's inbox, and
// payloads from the client wait in the server's inbox until the server's tick delivers them to their receiver.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static final Queue<Consumer<class_3222>> INBOX = new ArrayDeque<>();

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();
    }

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
    }

    public static void send(class_3222 player, class_8710 payload) {
        ClientPlayNetworking.post(payload.method_56479(), PayloadTypeRegistry.playS2C().encode(payload));
    }

    /** A payload from the client, decoded when the server delivers it. */
    public static void post(class_8710.class_9154<?> id, class_2540 buf) {
        INBOX.add(player -> receive(id, buf, player));
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void receive(class_8710.class_9154<T> id, class_2540 buf, class_3222 player) {
        T payload = PayloadTypeRegistry.playC2S().decode(id, buf);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(id);
        if (handler != null) handler.receive(payload, () -> player);
    }

    /** Delivers, in order, what the client sent, as coming from this player. */
    public static void deliver(class_3222 player) {
        while (!INBOX.isEmpty()) INBOX.poll().accept(player);
    }
}
