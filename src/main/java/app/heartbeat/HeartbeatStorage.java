package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when each heartbeat was last sent; one is due again a day later.
 */
class HeartbeatStorage {
   private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
   private static final String GLOBAL = "global-heartbeat";
   private static HeartbeatStorage instance;
   private final SharedPreferences preferences;

   private HeartbeatStorage(Context context) {
      preferences = context.getSharedPreferences("heartbeats", Context.MODE_PRIVATE);
   }

   static synchronized HeartbeatStorage getInstance(Context context) {
      if (instance == null) {
         instance = new HeartbeatStorage(context.getApplicationContext());
      }
      return instance;
   }

   /**
    * True when the heartbeat of tag is due at now, which is then recorded as its last send.
    */
   synchronized boolean shouldSendSdkHeartbeat(String tag, long now) {
      if (preferences.contains(tag) && now - preferences.getLong(tag, 0) < DAY_MILLIS) {
         return false;
      }
      preferences.edit().putLong(tag, now).apply();
      return true;
   }

   synchronized boolean shouldSendGlobalHeartbeat(long now) {
      return shouldSendSdkHeartbeat(GLOBAL, now);
   }
}
