/*
 * Decides for each call which heartbeat kind to report for a tag, by asking a storage object
 * whether a per-tag heartbeat and a global heartbeat are due at the current time and folding the
 * two answers into one of four HeartbeatType values. The class registers itself with the Firebase
 * component system, which injects a Context and a set of HeartBeatConsumer instances through
 * create. The private constructor wraps HeartbeatStorage.getInstance in a Lazy, so the storage is
 * obtained on first use rather than at registration.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartbeatInfoImpl implements HeartbeatInfo {
   private static final ThreadFactory threadFactory = (Runnable runnable) -> newThread(runnable);

   private Provider<HeartbeatStorage> infoProvider;
   private final Set<HeartBeatConsumer> components;
   private final Executor executor;

   private HeartbeatInfoImpl(Context context, Set<HeartBeatConsumer> components) {
      // Core size 0, maximum 1 and an unbounded queue give at most one worker thread, so queued
      // tasks run one after another; the thread ends after 30 idle seconds and is started again
      // when new work arrives.
      this(
            new Lazy(
                  () -> createInfo(context)
            ),
            components,
            new ThreadPoolExecutor(
                  0,
                  1,
                  30,
                  TimeUnit.SECONDS,
                  new LinkedBlockingQueue<>(),
                  threadFactory));
   }

   /**
    * Package-private so the provider, consumer set and executor can be supplied directly instead
    * of through the component container.
    */
   HeartbeatInfoImpl(
         Provider<HeartbeatStorage> infoProvider,
         Set<HeartBeatConsumer> components,
         Executor executor
   ) {
      this.infoProvider = infoProvider;
      this.components = components;
      this.executor = executor;
   }


   public static Component<HeartbeatInfo> component() {
      return Component.builder(HeartbeatInfo.class)
            .add(Dependency.required(Context.class))
            .add(Dependency.setOf(HeartBeatConsumer.class))
            // Register the create function with the component system...
            .factory((ComponentContainer container) -> create(container)
            ).build();
   }

   private static HeartbeatInfo create(ComponentContainer container) {
      return new HeartbeatInfoImpl(container.get(Context.class), container.setOf(HeartBeatConsumer.class));
   }

   private static HeartbeatStorage createInfo(Context context) {
      return HeartbeatStorage.getInstance(context);
   }

   private static Thread newThread(Runnable runnable) {
      return new Thread(runnable, "heartbeat-information-executor");
   }

   @Override
   public HeartbeatType getHeartbeatType(String heartbeatTag) {
      long now = System.currentTimeMillis();

      // Both checks get the same timestamp, so they are judged against one instant. With the Lazy
      // provider, the first get creates the storage and later gets reuse it.
      boolean sdkHeartbeat = infoProvider.get().shouldSendSdkHeartbeat(heartbeatTag, now);
      boolean globalHeartbeat = infoProvider.get().shouldSendGlobalHeartbeat(now);

      // The two flags map onto four outcomes: both true gives COMBINED (code 3), only global gives
      // GLOBAL (2), only the tag gives SDK (1), and neither gives NONE (0).
      if (sdkHeartbeat && globalHeartbeat) {
         return HeartbeatType.COMBINED;
      } else if (globalHeartbeat) {
         return HeartbeatType.GLOBAL;
      } else if (sdkHeartbeat) {
         return HeartbeatType.SDK;
      } else {
         return HeartbeatType.NONE;
      }
   }
}
