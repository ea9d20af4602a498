/*
 * Routes native cloud-save calls to an optional provider. Each @Keep entry point posts its work to
 * the UI thread, where the lowercase method calls the provider. When there is no provider, or the
 * provider returns false, a failure is sent back to native code, queued on the GL view's thread.
 * attachProvider sets the provider's cloudMgr link, which gives the provider a path back to these
 * notify methods.
 */
package com.valvilia.sexy;

import proguard.annotation.Keep;

public class CloudMgr extends SexyComponent {
   public CloudMgrBase provider;

   public boolean hasNoProvider() {
      return this.provider == null;
   }

   /**
    * A load failure is reported as a load result with null data and size 0, through
    * notifyCloudLoadFailed.
    */
   public void readFileFromCloud(String name, boolean onlyIfChanged) {
      boolean failed;
      if (!this.hasNoProvider()) {
         failed = !this.provider.readSave(name, onlyIfChanged);
      } else {
         failed = true;
      }

      if (failed) {
         this.notifyCloudLoadFailed(name);
      }

   }

   @Keep
   public void ReadFileFromCloud(String name, boolean onlyIfChanged) {
      this.postToUi(() -> {
         this.readFileFromCloud(name, onlyIfChanged);
      });
   }

   /**
    * Only a sign-in that fails to start is reported here, as false; a true return from startSignIn
    * sends nothing from this method.
    */
   public void signIn() {
      CloudMgrBase current = this.provider;
      boolean failed = true;
      if (current != null) {
         failed = !current.startSignIn();
      }

      if (failed) {
         this.notifyCloudSignIn(false);
      }

   }

   @Keep
   public boolean IsSignedIn() {
      CloudMgrBase current = this.provider;
      // Runs on the caller's thread, unlike the posting entry points, and reports false when there
      // is no provider.
      return current != null ? current.IsSignedIn() : false;
   }

   @Keep
   public boolean IsSigningIn() {
      CloudMgrBase current = this.provider;
      return current != null ? current.IsSigningIn() : false;
   }

   @Keep
   public void SignIn() {
      this.postToUi(this::signIn);
   }

   /**
    * Write failures go out through notifyZenvaDexFile with false; a successful saveSnapshot sends
    * nothing from here.
    */
   public void writeFileToCloud(String name, byte[] data) {
      boolean failed;
      if (!this.hasNoProvider()) {
         failed = !this.provider.saveSnapshot(name, data);
      } else {
         failed = true;
      }

      if (failed) {
         this.notifyZenvaDexFile(name, false);
      }

   }

   @Keep
   public void WriteFileToCloud(String name, byte[] data) {
      // The lambda captures the array reference, not a copy, so changes made to it before the UI
      // task runs are what get written.
      this.postToUi(() -> {
         this.writeFileToCloud(name, data);
      });
   }

   @Override
   public void attach(SexyActivity activity) {
      super.attach(activity);
      this.NativeInitJNI();
   }

   /**
    * The provider must not be null, because it is dereferenced to set the back-reference.
    */
   public void attachProvider(CloudMgrBase newProvider) {
      this.provider = newProvider;
      newProvider.cloudMgr = this;
      this.setSingleChild(newProvider);
   }

   /**
    * With no provider the erase is dropped without any notice, and the result of deleteSave is not
    * checked.
    */
   public void eraseCloudFile(String name) {
      CloudMgrBase current = this.provider;
      if (current != null) {
         current.deleteSave(name);
      }

   }

   /**
    * A listing that fails, or cannot start because there is no provider, is reported as a null
    * name array.
    */
   public void listCloudFiles() {
      CloudMgrBase current = this.provider;
      boolean failed;
      if (current != null) {
         failed = !current.listSaves();
      } else {
         failed = true;
      }

      if (failed) {
         this.notifyCloudFileList(null);
      }

   }

   public void notifyCloudFileList(String[] names) {
      this.queueOnGlThread(() -> {
         NativeNotifyCloudFileList(names);
      });
   }

   public void notifyCloudFileLoaded(String name, byte[] data, long size) {
      this.queueOnGlThread(() -> {
         NativeNotifyCloudLoadFile(name, data, size);
      });
   }

   public void notifyCloudLoadFailed(String name) {
      this.notifyCloudFileLoaded(name, null, 0L);
   }

   public void notifyZenvaDexFile(String name, boolean success) {
      this.queueOnGlThread(() -> {
         NativeNotifyZenvaDexFile(name, success);
      });
   }

   public void notifyCloudSignIn(boolean success) {
      this.queueOnGlThread(() -> {
         NativeNotifyCloudSignIn(success);
      });
   }

   public void queueOnGlThread(Runnable task) {
      this.activity.glView.queueEvent(task);
   }

   public void postToUi(Runnable task) {
      this.activity.runOnUiThread(task);
   }

   @Keep
   public void EraseCloudFile(String name) {
      this.postToUi(() -> {
         this.eraseCloudFile(name);
      });
   }

   @Keep
   public void GetCloudFileList() {
      this.postToUi(this::listCloudFiles);
   }

   private native void NativeInitJNI();

   protected native void NativeNotifyCloudFileList(String[] names);

   protected native void NativeNotifyCloudLoadFile(String name, byte[] data, long size);

   protected native void NativeNotifyZenvaDexFile(String name, boolean success);

   protected native void NativeNotifyCloudSignIn(boolean success);
}
