/*
 * Runnable that carries one of two jobs, chosen by which constructor built it. Mode 0 runs a
 * blocking Alipay payV2 call for an order string and posts the result map to PaymentHandler's
 * main-thread handler. Mode 1 forwards a WebView visited-history update to the Dart side over a
 * pigeon method channel. The four generic fields hold different things in each mode, so run() must
 * cast them according to mode.
 */
package bridge;

import android.app.Activity;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;

import dispatch.DispatchRunnable;

import functions.LambdaCallback;

import java.util.Map;

import kotlin.collections.CollectionsKt;

import payenv.ConfigReader;

import platform.MethodChannel;

import plugin.Codec;
import plugin.Messenger;

import registry.ApiRegistrar;

import results.ResultCallback;

import webkit.ChannelError;
import webkit.InstanceManager;
import webkit.ReplyHandler;
import webkit.WebViewClientImpl;

public final class BridgeTask implements Runnable {
  public final int mode;
  public final Object target;
  public final Object host;
  public final String payload;
  public final boolean sandbox;

  /**
   * Payment job: target is the activity, host is the result callback and payload is the order
   * string. PaymentHandler runs it on its own thread because payV2 blocks.
   */
  public BridgeTask(boolean sandbox, Activity activity, String payload, ResultCallback result) {
    this.mode = 0;
    this.sandbox = sandbox;
    this.target = activity;
    this.payload = payload;
    this.host = result;
  }

  /**
   * History-update job: payload holds the URL and the sandbox field holds the isReload flag.
   */
  public BridgeTask(WebViewClientImpl webViewClient, WebView webView, String url, boolean isReload) {
    this.mode = 1;
    this.target = webViewClient;
    this.host = webView;
    this.payload = url;
    this.sandbox = isReload;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: {
        Activity activity = (Activity) target;
        ResultCallback result = (ResultCallback) host;
        // If payV2 throws, payResult stays null and the post below still runs, so the waiting
        // callback is answered in both cases.
        Map<String, String> payResult = null;
        try {
          // The static sandbox mode is set before PayTask is built. A production order leaves the
          // static value as it was.
          if (sandbox) {
            ConfigReader.sandboxMode = 3;
          }
          payResult = new PayTask(activity).payV2(payload, true);
        } catch (Throwable ignored) {
        }
        PaymentHandler.MAIN_HANDLER.post(new DispatchRunnable(payResult, 3, result));
        break;
      }
      case 1: {
        WebViewClientImpl webViewClient = (WebViewClientImpl) target;
        WebView webView = (WebView) host;
        LambdaCallback callback = new LambdaCallback(7);
        ApiRegistrar registrar = webViewClient.api.registrar;
        InstanceManager instanceManager = registrar.instanceManager;
        // When the client is not registered, a ChannelError is built but nothing is sent, so Dart
        // receives no call.
        if (!instanceManager.containsInstance(webViewClient)) {
          new ChannelError("missing-instance-error",
              "Callback to `WebViewClient.doUpdateVisitedHistory` failed because native instance was not in the instance manager.",
              "");
        } else {
          Messenger messenger = registrar.messenger;
          Codec codec = registrar.getCodec();
          new MethodChannel(messenger,
              "dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory",
              codec, null, 25)
              .send(CollectionsKt.listOf(webViewClient, webView, payload, sandbox),
                  new ReplyHandler(20, callback));
        }
        break;
      }
    }
  }
}
