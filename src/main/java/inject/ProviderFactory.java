/*
 * Keeps nothing but the int mode passed to its constructor.
 */
package inject;

public final class ProviderFactory {
  public final int mode;

  public ProviderFactory(int mode) {
    this.mode = mode;
  }
}
