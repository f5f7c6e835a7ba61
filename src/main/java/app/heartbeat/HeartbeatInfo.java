package app.heartbeat;

public interface HeartbeatInfo {

   HeartbeatType getHeartbeatType(String heartbeatTag);

   /**
    * Codes work as bit flags: SDK 1, GLOBAL 2, and COMBINED 3 = 1 | 2.
    */
   enum HeartbeatType {
      // no heartbeat to report
      NONE(0),
      // heartbeat for the given tag only
      SDK(1),

      // global heartbeat only
      GLOBAL(2),
      // heartbeat for the given tag and the global heartbeat
      COMBINED(3);

      private final int code;

      HeartbeatType(int i) {
         this.code = i;
      }

      public int getCode() {
         return code;
      }

   }
}
