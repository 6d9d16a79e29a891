/*
 * Memoizing provider: the first get calls the delegate once under double-checked locking and
 * caches the value for every later call.
 */
package inject;

import providers.ValueProvider;

public final class LazyProvider implements ValueProvider {
  public volatile ValueProvider delegate;
  public volatile Object value;

  public LazyProvider(ValueProvider delegate) {
    this.value = UNINITIALIZED;
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        // Rechecked under the lock so concurrent first callers share one delegate call. A null
        // result is cached too, because only the sentinel means unset.
        if (result == UNINITIALIZED) {
          value = result = delegate.get();
          delegate = null;
        }
      }
      return result;
    }

    return result;
  }

  /**
   * Sentinel object that marks the value as not yet computed.
   */
  public static final Object UNINITIALIZED = new Object();
}
