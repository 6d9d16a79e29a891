package webkit;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bridge.BridgeTask;

/** Stand-in for the WebView plugin: the WebView client that reports to the Dart side. */
public class WebViewClientImpl extends WebViewClient {
  public final WebViewClientApi api;

  public WebViewClientImpl(WebViewClientApi api) {
    this.api = api;
  }

  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    new Handler(Looper.getMainLooper()).post(new BridgeTask(this, view, url, isReload));
  }
}
