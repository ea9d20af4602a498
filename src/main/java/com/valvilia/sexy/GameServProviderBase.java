/*
 * Base for providers that track a single pending request by key. completeWith hands the saved key,
 * the success flag and the given code to callbacks; complete passes code 0.
 */
package com.valvilia.sexy;

public abstract class GameServProviderBase extends SexyComponent {
   public String pendingKey = "";
   public int resultCode = 0;
   public NativeLayer callbacks;

   public abstract boolean checkAchievement(String key);

   public void reset() {
      this.pendingKey = "";
      this.resultCode = 0;
   }

   public void complete(boolean success) {
      this.completeWith(success, 0);
   }

   public void completeWith(boolean success, int code) {
      // The key is saved first because reset() clears pendingKey; callbacks must be set, or the
      // queue call throws.
      String key = this.pendingKey;
      this.reset();
      this.callbacks.queueNativeEvent(key, success, code);
   }

   public int getResultCode() {
      return this.resultCode;
   }

   public abstract void requestAchievement(String key);

   public abstract void requestLeaderboard(String key);

   public abstract boolean submitValue(String key, boolean flag);
}
