package results;

import plugin.Reply;

/** Stand-in for the Flutter engine: the answer to a method call. */
public interface ResultCallback extends Reply {
  void error(String code, String message, Object details);

  void notImplemented();
}
