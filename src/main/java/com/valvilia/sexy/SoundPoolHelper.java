/*
 * Package-level entry that attaches the wake-on-load listener to a SoundPoolMgr's pool.
 */
package com.valvilia.sexy;

abstract class SoundPoolHelper {
   public static void bindLoadListener(SoundPoolMgr mgr) {
      SoundLoadListener.registerLoadListener(mgr);
   }
}
