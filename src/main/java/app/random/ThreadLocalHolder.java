package app.random;

import java.util.Random;

/**
 * A ThreadLocal whose first value in each thread depends on the mode. Mode 9 gives each thread its
 * own Random.
 */
public final class ThreadLocalHolder extends ThreadLocal<Object> {
    public final int mode;

    public ThreadLocalHolder(int mode) {
        this.mode = mode;
    }

    @Override
    protected Object initialValue() {
        return mode == 9 ? new Random() : null;
    }
}
