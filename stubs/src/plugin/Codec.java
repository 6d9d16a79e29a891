package plugin;

/** Stand-in for the Flutter engine: the codec a channel is built with; messages stay objects in this process. */
public final class Codec {}
