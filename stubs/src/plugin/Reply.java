package plugin;

/** Stand-in for the Flutter engine: the answer to a message. */
public interface Reply {
  void success(Object result);
}
