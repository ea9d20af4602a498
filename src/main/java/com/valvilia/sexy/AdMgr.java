/*
 * Answers native ad calls: native code calls the @Keep methods, and results go back through native
 * notify methods queued on the GL view's thread. Initialization is a one-shot state machine in
 * adState: InitAds moves it from 0 to 1, a deferred task runs setupAds, then sets 2 and notifies
 * native code. Load, ready and show calls do nothing until state 2, and after that they only pass
 * an in-range ad item to AdImplCheck and report no ad. The AdLib and AdLibHouse settings fill the
 * name and config fields.
 */
package com.valvilia.sexy;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adimpl.AdImplCheck;
import proguard.annotation.Keep;

public class AdMgr extends AdMgrBase {
   // 0 = not started, 1 = initializing, 2 = initialized
   public static AtomicInteger adState = new AtomicInteger(0);
   public static String debugAdName = "";
   public static int debugAdIndex = 0;
   public static String debugPrefix = "";
   public static boolean debugFlag = false;
   public static String adsStatusText = "";
   public static String adsTag = "";
   public static boolean needConsent = false;
   public static boolean initAllowed = true;
   public static String adsPendingText = "";
   public ArrayList adItems = new ArrayList();
   public String libName = "";
   public String libConfig = "";
   public String houseName = "";
   public String houseConfig = "";
   public ArrayList houseItems = new ArrayList();
   public int adsIndex = 0;
   public int lastAdIndex = 0;
   public String lastAdId = "";

   /**
    * Nothing to release without an ad network.
    */
   public void release() {
   }

   /**
    * True only after the deferred task in initAds has finished setupAds, so state 1 (setup
    * running) still counts as not ready.
    */
   public static boolean isInited() {
      return adState.intValue() == 2;
   }

   /**
    * Empties adItems and schedules setupAds again without touching adState, so a reinit sends no
    * second inited notification.
    */
   private void reinitAds() {
      this.release();
      this.adItems.clear();
      SexyActivity.runLater(() -> {
         this.activity.setupAds();
      });
   }

   private void initAds() {
      // compareAndSet lets only the first caller start setup; a call while the state is 1 does
      // nothing, and a call once it is 2 just sends the inited notice again.
      if (adState.compareAndSet(0, 1)) {
         SexyActivity.runLater(() -> {
            this.activity.setupAds();
            // The state becomes 2 only after setupAds returns, so isInited stays false for the
            // whole setup.
            adState.set(2);
            this.notifyAdsInited();
         });
      } else if (adState.intValue() == 2) {
         this.notifyAdsInited();
      }
   }

   @Keep
   public void AdLoad(boolean autoShow, int index) {
      if (!isInited()) {
         return;
      }
      this.showAd(index);
   }

   @Keep
   public boolean AdReady(int index) {
      if (!isInited()) {
         return false;
      }
      this.showAd(index);
      // Reports not ready even after the index check has run.
      return false;
   }

   @Keep
   public void AdSetDebugFilter(String filter) {
      // Text before the first colon becomes debugPrefix and the rest is the name. Without a colon,
      // the prefix is empty.
      int colon = filter.indexOf(':');
      debugAdIndex = 0;
      if (colon >= 0) {
         debugAdName = filter.substring(colon + 1);
         debugPrefix = filter.substring(0, colon);
      } else {
         debugAdName = filter;
         debugPrefix = "";
      }

      // Greedy (.*) leaves only the last digit for group 2: "banner12" becomes name "banner1" and
      // index 2. A name with no trailing digit keeps debugAdIndex at 0.
      Matcher matcher = Pattern.compile("(.*)(\\d+)").matcher(debugAdName);
      if (matcher.matches()) {
         debugAdName = matcher.group(1);
         debugAdIndex = Integer.valueOf(matcher.group(2));
      }
   }

   @Keep
   public boolean AdSetParam(String name, int value) {
      if (name.equals("SetAdImpl")) {
         // A negative or too-large index returns false without calling AdImplCheck.
         if (value >= 0 && value < this.adItems.size()) {
            AdImplCheck.check(this.adItems.get(value));
            return true;
         } else {
            return false;
         }
      } else if (name.equals("CheckNeedConsent")) {
         return false;
      } else if (name.equals("GetAdId")) {
         return false;
      } else if (name.equals("InitAds")) {
         // InitAds needs an attached activity, because setup and the notification both go through
         // it.
         if (this.activity == null) {
            return false;
         } else {
            this.initAds();
            return true;
         }
      } else if (name.equals("DebugReInitAds")) {
         this.reinitAds();
         return true;
      } else if (name.equals("NeedConsent")) {
         needConsent = value != 0;
         return true;
      } else {
         // After toggling analytics, EnableAnalytics matches none of the checks below and so
         // returns false.
         if (name.equals("EnableAnalytics")) {
            boolean enabled = value != 0;
            SexyActivity.analyticsMgr.setEnabled(enabled);
         }

         if (name.equals("NativeAdRefresh")) {
            SexyActivity.adMgrAdapter.refreshNativeAd(false);
            return true;
         } else if (name.equals("NativeAdClick")) {
            SexyActivity.adMgrAdapter.clickNativeAd(value);
            return true;
         } else if (name.equals("ShowConsentDialog")) {
            // Sends -1 to native code as the dialog result, while the call itself reports false.
            this.notifyConsentDialog(-1);
            return false;
         } else {
            return false;
         }
      }
   }

   @Keep
   public boolean AdShow(int index) {
      if (!isInited()) {
         return false;
      }
      this.showAd(index);
      return false;
   }

   @Override
   public void attach(SexyActivity activity) {
      super.attach(activity);
      this.NativeInitJNI();
   }

   @Override
   public void applySetting(String key, String value) {
      String[] parts;
      // Keys match case-insensitively. The value is split at the first semicolon only, so
      // "lib;a;b" gives name "lib" and config "a;b", and a value with no semicolon leaves the
      // config empty.
      if (key.compareToIgnoreCase("AdLib") == 0) {
         parts = value.split(";", 2);
         this.libName = parts[0];
         if (parts.length > 1) {
            value = parts[1];
         } else {
            value = "";
         }

         this.libConfig = value;
      } else if (key.compareToIgnoreCase("AdLibHouse") == 0) {
         parts = value.split(";", 2);
         this.houseName = parts[0];
         if (parts.length > 1) {
            value = parts[1];
         } else {
            value = "";
         }

         this.houseConfig = value;
      }

   }

   public AdImpl showAd(int index) {
      if (index >= 0 && index < this.adItems.size()) {
         AdImplCheck.check(this.adItems.get(index));
      }
      return null;
   }

   public void notifyConsentDialog(int result) {
      // Native callbacks run on the GL thread through queueEvent, not on the caller's thread.
      this.activity.glView.queueEvent(() -> {
         NativeAdNotifyConsentDialogResult(result);
      });
   }

   public void notifyAdsInited() {
      this.activity.glView.queueEvent(() -> {
         NativeAdNotifyAdsInited(1);
      });
   }

   private static native void NativeAdNotifyAdsInited(int result);

   private static native void NativeAdNotifyConsentDialogResult(int result);

   private native void NativeInitJNI();
}
