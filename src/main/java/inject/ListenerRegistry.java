/*
 * Stores event handlers keyed by event class, each mapped to the executor that runs it. register
 * always files the handler under AppEvent with the default executor.
 */
package inject;

import core.AppEvent;

import events.EventPublisher;
import events.EventSubscriber;

import executors.DefaultExecutor;

import handlers.EventHandler;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class ListenerRegistry implements EventSubscriber, EventPublisher {
  /**
   * The outer map is changed only under this instance's lock; the inner maps are
   * ConcurrentHashMaps.
   */
  public final HashMap<Class<?>, ConcurrentHashMap<EventHandler, DefaultExecutor>> listeners;
  public ArrayDeque queue;
  public final DefaultExecutor scheduler;

  public ListenerRegistry() {
    this.listeners = new HashMap<Class<?>, ConcurrentHashMap<EventHandler, DefaultExecutor>>();
    this.queue = new ArrayDeque<>();
    this.scheduler = DefaultExecutor.INSTANCE;
  }

  /**
   * Registering the same handler again overwrites its entry, so it appears only once.
   */
  public final void register(EventHandler listener) {
    synchronized (this) {
      Objects.requireNonNull(scheduler);
      // The AppEvent bucket is created on the first registration.
      if (!listeners.containsKey(AppEvent.class)) {
        listeners.put(AppEvent.class, new ConcurrentHashMap<EventHandler, DefaultExecutor>());
      }

      ConcurrentHashMap<EventHandler, DefaultExecutor> handlers = listeners.get(AppEvent.class);
      handlers.put(listener, scheduler);
    }
  }
}
