/*
 * Supplies a Random by casting the object returned from randomHolder's get().
 */
package app.random;

import java.util.Random;

/**
 * @see RandomInt
 */
public final class ThreadRandom extends RandomSource {
    public final ThreadLocalHolder randomHolder = new ThreadLocalHolder(9);

    public @Override Random getRandom() {
        // The cast throws ClassCastException for a non-Random value; null passes through
        // unchanged.
        return (Random) randomHolder.get();
    }
}
