package com.valvilia.sexy;

import proguard.annotation.Keep;

public class FacebookMgr extends SexyComponent {
   @Override
   public void attach(SexyActivity activity) {
      super.attach(activity);
      this.NativeInitJNI();
   }

   public void doLogin() {
   }

   public void doLogout() {
   }

   public void doPost(String title, String caption, String description, String link, String picture) {
   }

   @Keep
   public boolean FacebookInit(String appId, String permissions, int flags) {
      return false;
   }

   @Keep
   public void FacebookLogin() {
      // Native entry points post to the UI thread and return at once. The lambda captures the
      // arguments.
      this.runOnUi(this::doLogin);
   }

   @Keep
   public void FacebookLogout() {
      this.runOnUi(this::doLogout);
   }

   @Keep
   public void FacebookPost(String title, String caption, String description, String link, String picture) {
      this.runOnUi(() -> {
         this.doPost(title, caption, description, link, picture);
      });
   }

   private native void NativeInitJNI();

   public void runOnUi(Runnable task) {
      this.activity.runOnUiThread(task);
   }
}
