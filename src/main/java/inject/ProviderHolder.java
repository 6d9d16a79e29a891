/*
 * Provider whose get forwards to the current value of a volatile provider field, so a new source
 * can be assigned after creation. get fails if no provider has been set.
 */
package inject;

import initializers.Initializer;

import providers.ValueProvider;

public final class ProviderHolder implements ValueProvider {
  public static final Initializer NO_INIT = new Initializer(21);
  public static final ProviderFactory NO_FACTORY = new ProviderFactory(1);

  public volatile ValueProvider provider;
  public Initializer initializer;

  @Override
  public final Object get() {
    return provider.get();
  }
}
