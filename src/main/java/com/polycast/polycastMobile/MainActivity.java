/*
 * Sets up the native ends of the app's method channels when the activity is created, all on one
 * shared messenger. Payment gets the activity and a channel it answers on. Push gets its channel
 * plus a posted flush of events queued earlier. Media gets the application context and its
 * channel, and the API registrar is built last on the same messenger.
 */
package com.polycast.polycastMobile;

import android.app.Activity;
import android.os.Bundle;

import bridge.FlushTask;
import bridge.MediaState;
import bridge.PaymentHandler;
import bridge.PushManager;

import java.lang.ref.WeakReference;

import platform.MethodChannel;

import plugin.Messenger;

import registry.ApiRegistrar;

import webkit.InstanceManager;

/**
 * The start: sets the bridge's channels going on the engine's messenger.
 */
public class MainActivity extends Activity {
  public final Messenger messenger = new Messenger();
  public ApiRegistrar registrar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The weak reference does not keep a finished activity alive, and PaymentHandlerTest expects
    // ALIPAY_ACTIVITY_UNAVAILABLE after finish.
    PaymentHandler.activityRef = new WeakReference(this);
    PaymentHandler.channel = new MethodChannel(messenger, "polycast/alipay");
    PaymentHandler.channel.setMethodCallHandler(PaymentHandler.INSTANCE);
    PushManager.channel = new MethodChannel(messenger, "polycast/push");
    // Sends the events that were queued before the channel existed.
    PushManager.MAIN_HANDLER.post(new FlushTask(0));
    MediaState.appContext = getApplicationContext();
    MediaState.channel = new MethodChannel(messenger, "polycast/media_timer");
    registrar = new ApiRegistrar(messenger, new InstanceManager());
  }
}
