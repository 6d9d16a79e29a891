package handlers;

import async.TaskSource;

import com.google.firebase.messaging.FirebaseMessaging;

/** Stand-in for Firebase messaging's token fetch: completes the source with the token. */
public final class TokenRunnable implements Runnable {
  public final FirebaseMessaging messaging;
  public final int mode;
  public final TaskSource source;

  public TokenRunnable(FirebaseMessaging messaging, int mode, TaskSource source) {
    this.messaging = messaging;
    this.mode = mode;
    this.source = source;
  }

  @Override
  public void run() {
    try {
      // The token here is a local UUID, not a server-issued one.
      source.setResult(messaging.token());
    } catch (Exception e) {
      source.setException(e);
    }
  }
}
