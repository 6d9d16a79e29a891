package platform;

import calls.MethodInvocation;

import plugin.CallHandler;
import plugin.Codec;
import plugin.Messenger;
import plugin.Reply;

import results.ResultCallback;

/** Stand-in for the Flutter engine: a named channel on a messenger, for method calls and plain messages. */
public final class MethodChannel {
  private static final ResultCallback IGNORED = new ResultCallback() {
    @Override
    public void success(Object result) {}

    @Override
    public void error(String code, String message, Object details) {}

    @Override
    public void notImplemented() {}
  };

  public final Messenger messenger;
  public final String name;

  /**
   * The codec and task queue are ignored here, unlike Flutter, which encodes calls with the codec
   * and runs the handler on the task queue.
   */
  public MethodChannel(Messenger messenger, String name, Codec codec, Object taskQueue, int flags) {
    this.messenger = messenger;
    this.name = name;
  }

  public MethodChannel(Messenger messenger, String name) {
    this(messenger, name, null, null, 0);
  }

  public void invokeMethod(String method, Object arguments, ResultCallback callback) {
    messenger.send(name, new MethodInvocation(method, arguments), callback != null ? callback : IGNORED);
  }

  public void send(Object message, Reply reply) {
    messenger.send(name, message, reply);
  }

  public void setMethodCallHandler(CallHandler handler) {
    messenger.setMessageHandler(name, handler == null ? null
        : (message, reply) -> handler.onCall((MethodInvocation) message, (ResultCallback) reply));
  }
}
