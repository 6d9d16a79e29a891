package transport;

/** Stand-in for Google's data transport: a writer type. */
public interface TransportWriter {}
