package calls;

import java.util.Map;

/** Stand-in for the Flutter engine: a method call with its map of arguments. */
public final class MethodInvocation {
  public final String method;
  public final Object arguments;

  public MethodInvocation(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
  }

  public Object argument(String key) {
    return arguments instanceof Map ? ((Map) arguments).get(key) : null;
  }
}
