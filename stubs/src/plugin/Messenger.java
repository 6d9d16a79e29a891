package plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

/**
 * Stand-in for the Flutter engine's messenger, in this process: a message sent on a channel reaches the handler set on
 * that channel, whose answer goes to the sender's reply. The Dart side uses the same messenger.
 */
public final class Messenger {
  private final Map<String, BiConsumer<Object, Reply>> handlers = new ConcurrentHashMap<>();

  public void setMessageHandler(String channel, BiConsumer<Object, Reply> handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  public void send(String channel, Object message, Reply reply) {
    BiConsumer<Object, Reply> handler = handlers.get(channel);
    if (handler != null) {
      handler.accept(message, reply);
    } else if (reply != null) {
      reply.success(null);
    }
  }
}
