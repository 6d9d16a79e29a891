package app.random;

import java.io.Serializable;

public final class RandomInt extends SeededRandomBase implements Serializable {
    /**
     * Returns values from 0 through 2147418111, so never Integer.MAX_VALUE.
     */
    public final int nextBoundedInt() {
        // java says 'A uniformly distributed [pseudorandom] value between 0 (inclusive) and the specified [bound] (exclusive).'
        return threadRandom.getRandom().nextInt(2147418112);
    }

    public RandomInt() {
        super(0);
    }
}
