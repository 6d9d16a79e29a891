/*
 * Checks the injection and utility classes directly: value equality and text of keys and
 * dependencies, the caching and retry rules of the providers, listener filing, exception messages,
 * the per-thread Random and parcel round trips of SavedState. The provider test shares one counter
 * across its steps, so each step's expected count builds on the previous one.
 */
package inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.random.RandomInt;
import app.state.SavedState;

import core.AppEvent;

import executors.DefaultExecutor;

import handlers.EventHandler;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import providers.ValueProvider;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
  /**
   * A minimal subclass exposing both SavedState constructors so the tests can write and read
   * parcels.
   */
  static final class State extends SavedState {
    State(Parcelable superState) {
      super(superState);
    }

    State(Parcel source) {
      super(source, State.class.getClassLoader());
    }
  }

  @Test
  public void keysAndDependenciesCompareByAllTheirParts() {
    Key plain = Key.of(String.class);
    Key qualified = new Key(Deprecated.class, String.class);
    // Key.of uses the Unqualified marker, so it equals an explicit Unqualified key; toString omits
    // that marker but prefixes a real qualifier with @.
    assertEquals(new Key(Unqualified.class, String.class), plain);
    assertEquals(new Key(Unqualified.class, String.class).hashCode(), plain.hashCode());
    assertNotEquals(plain, qualified);
    assertEquals("java.lang.String", plain.toString());
    assertEquals("@java.lang.Deprecated java.lang.String", qualified.toString());

    Dependency required = Dependency.required(String.class);
    assertEquals(new Dependency(plain, Dependency.REQUIRED, Dependency.INJECTION_DIRECT), required);
    assertEquals(new Dependency(plain, 1, 0).hashCode(), required.hashCode());
    // Changing only the type or only the injection kind breaks equality.
    assertNotEquals(new Dependency(plain, Dependency.OPTIONAL, 0), required);
    assertNotEquals(new Dependency(plain, 1, Dependency.INJECTION_PROVIDER), required);
    assertEquals("Dependency{anInterface=java.lang.String, type=required, injection=direct}",
        required.toString());

    // ScopedKey compares by key value and by the flag.
    assertEquals(new ScopedKey(plain, true), new ScopedKey(Key.of(String.class), true));
    assertEquals(new ScopedKey(plain, true).hashCode(), new ScopedKey(Key.of(String.class), true).hashCode());
    assertNotEquals(new ScopedKey(plain, true), new ScopedKey(plain, false));
  }

  @Test
  public void providersAskTheirDelegatesAsTheirRulesSay() {
    int[] calls = {0};
    // The delegate throws on its first call only. That failure is not cached, so the next get
    // calls again, and the null it then returns is cached, which leaves the count at 2.
    LazyProvider lazy = new LazyProvider(() -> {
      if (calls[0]++ == 0) {
        throw new IllegalStateException("first");
      }
      return null;
    });
    assertThrows(IllegalStateException.class, lazy::get);
    assertNull(lazy.get());
    assertNull(lazy.get());
    assertEquals(2, calls[0]);

    SetProvider set = new SetProvider();
    set.pending = new HashSet<>();
    // The count is 2 coming in. The first get runs this provider once, making 3, and the later get
    // reuses the same element.
    set.pending.add(() -> calls[0]++);
    Set<Object> values = set.get();
    assertSame(values.iterator().next(), set.get().iterator().next());
    assertEquals(3, calls[0]);
    assertThrows(UnsupportedOperationException.class, () -> values.add("x"));

    SetProvider retried = new SetProvider();
    retried.pending = new HashSet<>();
    retried.pending.add(() -> "a");
    retried.pending.add(() -> {
      // The count is 3 here, so this provider throws once. The failed get must leave pending
      // usable so the retry collects both a and b.
      if (calls[0]++ == 3) {
        throw new IllegalStateException("first");
      }
      return "b";
    });
    assertThrows(IllegalStateException.class, retried::get);
    assertEquals(new HashSet<>(Arrays.asList("a", "b")), retried.get());

    // The holder asks its current provider on each get, so replacing it changes the result.
    ProviderHolder holder = new ProviderHolder();
    holder.provider = () -> "a";
    assertEquals("a", holder.get());
    holder.provider = () -> "b";
    assertEquals("b", holder.get());
  }

  @Test
  public void registerFilesListenersUnderAppEvent() {
    ListenerRegistry registry = new ListenerRegistry();
    EventHandler listener = new EventHandler() {};
    registry.register(listener);
    // The map is nested: event class, then listener, then the executor it runs on.
    assertSame(DefaultExecutor.INSTANCE, registry.listeners.get(AppEvent.class).get(listener));
  }

  @Test
  public void apiExceptionsNameTheLevelAndTheParcel() {
    assertEquals("Requires API level 29", new ApiException(29).getMessage());
    Parcel parcel = Parcel.obtain();
    parcel.writeInt(1);
    parcel.writeInt(2);
    // Two ints make 8 bytes; moving to position 4 shows the message reports the read position and
    // the total size.
    parcel.setDataPosition(4);
    assertEquals("bad read Parcel: pos=4 size=8", new ApiException("bad read", parcel).getMessage());
    parcel.recycle();
  }

  @Test
  public void randomIntStaysInRangeWithARandomPerThread() throws Exception {
    RandomInt random = new RandomInt();
    for (int i = 0; i < 10000; i++) {
      int value = random.nextBoundedInt();
      assertTrue(value >= 0 && value <= 2147418111);
    }
    AtomicReference<Random> other = new AtomicReference<>();
    // Read on another thread to show that each thread gets its own Random while one thread sees
    // the same instance every time.
    Thread thread = new Thread(() -> other.set(random.threadRandom.getRandom()));
    thread.start();
    thread.join();
    assertSame(random.threadRandom.getRandom(), random.threadRandom.getRandom());
    assertNotSame(random.threadRandom.getRandom(), other.get());
  }

  @Test
  public void savedStateRoundTripsThroughParcels() {
    Parcel parcel = Parcel.obtain();
    // Written with EMPTY as super state, the parcel reads back as the EMPTY instance through
    // CREATOR and through the subclass constructor.
    new State(SavedState.EMPTY).writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    assertSame(SavedState.EMPTY, SavedState.CREATOR.createFromParcel(parcel));
    parcel.setDataPosition(0);
    assertSame(SavedState.EMPTY, new State(parcel).superState);

    parcel = Parcel.obtain();
    // A real super state is written with the parcel and read back through the subclass's class
    // loader.
    new State(new Intent("go")).writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    assertEquals("go", ((Intent) new State(parcel).superState).getAction());

    // A null super state is refused with a NullPointerException naming the parameter.
    NullPointerException error = assertThrows(NullPointerException.class, () -> new State((Parcelable) null));
    assertEquals("superState must not be null", error.getMessage());
  }
}
