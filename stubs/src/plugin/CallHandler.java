package plugin;

import calls.MethodInvocation;

import results.ResultCallback;

/** Stand-in for the Flutter engine: handles the method calls of a channel. */
public interface CallHandler {
  void onCall(MethodInvocation call, ResultCallback result);
}
