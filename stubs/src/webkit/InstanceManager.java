package webkit;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** Stand-in for the WebView plugin: the native instances that the Dart side knows. */
public final class InstanceManager {
  private final Set<Object> instances = Collections.synchronizedSet(
      Collections.newSetFromMap(new IdentityHashMap<>()));

  public void addInstance(Object instance) {
    instances.add(instance);
  }

  public boolean containsInstance(Object instance) {
    return instances.contains(instance);
  }
}
