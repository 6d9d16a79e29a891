package collections;

import java.util.ArrayDeque;

/** Stand-in for the Kotlin runtime: a deque. */
public final class EventQueue extends ArrayDeque<Object> {}
