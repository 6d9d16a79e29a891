package app.random;

/**
 * Gives each subclass a ThreadRandom, so every thread draws from its own Random.
 */
public abstract class SeededRandomBase {
    public final ThreadRandom threadRandom = new ThreadRandom();

    public SeededRandomBase(int mode) {
    }
}
