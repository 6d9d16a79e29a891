/*
 * Stores only the int mode given at construction.
 */
package initializers;

public final class Initializer {
  public final int mode;

  public Initializer(int mode) {
    this.mode = mode;
  }
}
