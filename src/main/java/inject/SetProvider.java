/*
 * Provider for a set built once from pending providers. The first get calls each provider under a
 * lock, stores the results in a concurrent set, and drops the pending providers. Later calls
 * return a read-only view of that same set.
 */
package inject;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import providers.ValueProvider;

public final class SetProvider implements ValueProvider {
  public volatile Set<ValueProvider> pending;
  public volatile Set<Object> instances;

  @Override
  public final Set<Object> get() {
    if (instances == null) {
      synchronized (this) {
        if (instances == null) {
          Set<Object> set = Collections.newSetFromMap(new ConcurrentHashMap<>());
          // Duplicate values collapse into one element. A null value throws, because
          // ConcurrentHashMap rejects null keys.
          for (ValueProvider provider : pending) {
            set.add(provider.get());
          }

          instances = set;

          pending = null;
        }
      }
    }

    // Each call wraps the stored set in a new read-only view without copying it.
    return Collections.unmodifiableSet(instances);
  }
}
