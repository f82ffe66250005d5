// Stand-in for Fabric API's ClientPlayNetworking: payloads go through an encoded buffer to the server's inbox, and
// payloads from the server wait in the client's inbox until the client's tick delivers them to their receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static final Queue<Runnable> INBOX = new ArrayDeque<>();

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
    }

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
    }

    public static void send(class_8710 payload) {
        ServerPlayNetworking.post(payload.method_56479(), PayloadTypeRegistry.playC2S().encode(payload));
    }

    /** A payload from the server, decoded when the client delivers it. */
    public static void post(class_8710.class_9154<?> id, class_2540 buf) {
        INBOX.add(() -> receive(id, buf));
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void receive(class_8710.class_9154<T> id, class_2540 buf) {
        T payload = PayloadTypeRegistry.playS2C().decode(id, buf);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(id);
        if (handler != null) handler.receive(payload, new Context() {});
    }

    /** Delivers, in order, what the server sent. */
    public static void deliver() {
        while (!INBOX.isEmpty()) INBOX.poll().run();
    }
}
