/*
 * Routes native game-service calls to an optional provider in the same way for every operation.
 * The @Keep entry points post login, logout, achievement, leaderboard and score actions to the UI
 * thread, where the lowercase method calls the provider or does nothing when there is none.
 * GameServInit and GameServIsSignedIn run on the caller's thread and return false without a
 * provider. Achievement lists go back to native code through notifyAchievements on the GL view's
 * thread.
 */
package com.valvilia.sexy;

import proguard.annotation.Keep;

public class GameServMgr extends SexyComponent {
   public GameServMgrBase provider;

   public boolean hasNoProvider() {
      return this.provider == null;
   }

   /**
    * Sets both links, this manager's provider and the provider's gameServ back-reference, then
    * makes the provider the single child. A null provider throws when the back-reference is set.
    */
   public void attachProvider(GameServMgrBase newProvider) {
      this.provider = newProvider;
      newProvider.gameServ = this;
      this.setSingleChild(newProvider);
   }

   public void queueOnGlThread(Runnable task) {
      this.activity.glView.queueEvent(task);
   }

   public void runOnUi(Runnable task) {
      this.activity.runOnUiThread(task);
   }

   @Keep
   public boolean GameServInit() {
      // The provider is read into a local once, so the null check and the call see the same
      // object.
      GameServMgrBase current = this.provider;
      return current != null ? current.GameServInit() : false;
   }

   @Keep
   public boolean GameServIsSignedIn() {
      GameServMgrBase current = this.provider;
      return current != null ? current.GameServIsSignedIn() : false;
   }

   public void login() {
      GameServMgrBase current = this.provider;
      if (current != null) {
         // With no provider nothing is reported to native code; the call is simply skipped.
         current.GameServLogin();
      }

   }

   @Keep
   public void GameServLogin() {
      this.runOnUi(this::login);
   }

   public void logout() {
      GameServMgrBase current = this.provider;
      if (current != null) {
         current.GameServLogout();
      }

   }

   @Keep
   public void GameServLogout() {
      this.runOnUi(this::logout);
   }

   /**
    * Can be called from any thread, including by the provider through its gameServ link; the
    * native call itself happens on the GL view's thread.
    */
   public void notifyAchievements(String[] achievements, boolean success) {
      this.queueOnGlThread(() -> {
         this.NativeGameServNotifyAchievements(achievements, success);
      });
   }

   public void resetAchievement(String name) {
      GameServMgrBase current = this.provider;
      if (current != null) {
         current.GameServResetAchievement(name);
      }

   }

   @Keep
   public void GameServResetAchievement(String name) {
      this.runOnUi(() -> {
         this.resetAchievement(name);
      });
   }

   public void retrieveAchievements() {
      GameServMgrBase current = this.provider;
      if (current != null) {
         current.GameServRetrieveAchievements();
      }

   }

   @Keep
   public void GameServRetrieveAchievements() {
      this.runOnUi(this::retrieveAchievements);
   }

   public void showAchievements() {
      GameServMgrBase current = this.provider;
      if (current != null) {
         current.GameServShowAchievements();
      }

   }

   @Keep
   public void GameServShowAchievements() {
      this.runOnUi(this::showAchievements);
   }

   public void showLeaderboard(String name) {
      GameServMgrBase current = this.provider;
      if (current != null) {
         current.GameServShowLeaderboard(name);
      }

   }

   @Keep
   public void GameServShowLeaderboard(String name) {
      this.runOnUi(() -> {
         this.showLeaderboard(name);
      });
   }

   public void submitAchievement(String name) {
      GameServMgrBase current = this.provider;
      if (current != null) {
         current.GameServSubmitAchievement(name);
      }

   }

   @Keep
   public void GameServSubmitAchievement(String name) {
      this.runOnUi(() -> {
         this.submitAchievement(name);
      });
   }

   public void submitScore(String name, long score) {
      GameServMgrBase current = this.provider;
      if (current != null) {
         current.GameServSubmitScore(name, score);
      }

   }

   /**
    * The name and score are captured when the call is made; the provider receives them later on
    * the UI thread.
    */
   @Keep
   public void GameServSubmitScore(String name, long score) {
      this.runOnUi(() -> {
         this.submitScore(name, score);
      });
   }

   @Override
   public void attach(SexyActivity activity) {
      super.attach(activity);
      this.NativeInitJNI();
   }

   private native void NativeInitJNI();

   protected native void NativeGameServNotifyAchievements(String[] achievements, boolean success);
}
