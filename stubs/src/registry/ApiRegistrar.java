package registry;

import plugin.Codec;
import plugin.Messenger;

import webkit.InstanceManager;

/** Stand-in for the WebView plugin: the messenger and instance manager the plugin's APIs share. */
public final class ApiRegistrar {
  public final Messenger messenger;
  public final InstanceManager instanceManager;

  public ApiRegistrar(Messenger messenger, InstanceManager instanceManager) {
    this.messenger = messenger;
    this.instanceManager = instanceManager;
  }

  public Codec getCodec() {
    return new Codec();
  }
}
