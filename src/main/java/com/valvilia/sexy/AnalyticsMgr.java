/*
 * Component that registers with native code on attach; its @Keep tracking call and setEnabled take
 * arguments and do nothing with them.
 */
package com.valvilia.sexy;

import proguard.annotation.Keep;

public class AnalyticsMgr extends SexyComponent {
   @Override
   public void attach(SexyActivity activity) {
      super.attach(activity);
      this.NativeInitJNI();
   }

   @Keep
   public void AnalyticsTrack(int type, String category, String action, String label, String extra, int value) {
   }

   public void setEnabled(boolean enabled) {
   }

   private native void NativeInitJNI();
}
