package webkit;

import functions.LambdaCallback;

import java.util.List;

import kotlin.Result.Failure;

import plugin.Reply;

/**
 * Stand-in for the WebView plugin: turns the Dart side's answer into an outcome. A list of more than one item is an
 * error; any other list is success; anything else, no answer included, is a channel error.
 */
public final class ReplyHandler implements Reply {
  public final int mode;
  public final LambdaCallback callback;

  public ReplyHandler(int mode, LambdaCallback callback) {
    this.mode = mode;
    this.callback = callback;
  }

  @Override
  public void success(Object reply) {
    if (!(reply instanceof List)) {
      callback.invoke(new Failure(new ChannelError("channel-error",
          "Unable to establish connection on channel.", "")));
    } else if (((List) reply).size() > 1) {
      List items = (List) reply;
      callback.invoke(new Failure(new ChannelError((String) items.get(0), (String) items.get(1),
          items.size() > 2 ? (String) items.get(2) : null)));
    } else {
      callback.invoke(reply);
    }
  }
}
