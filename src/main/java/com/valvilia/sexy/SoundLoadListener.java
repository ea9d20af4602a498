/*
 * Wakes threads waiting on a SoundPoolMgr each time its SoundPool finishes loading a sample,
 * whatever the sample ID or load status.
 */
package com.valvilia.sexy;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
   SoundPoolMgr mgr;

   SoundLoadListener(SoundPoolMgr mgr) {
      this.mgr = mgr;
   }

   /**
    * SoundPool keeps one load listener, so this replaces any listener set earlier on that pool.
    */
   public static void registerLoadListener(SoundPoolMgr mgr) {
      SoundLoadListener listener = new SoundLoadListener(mgr);
      mgr.soundPool.setOnLoadCompleteListener(listener);
   }

   @Override
   public void onLoadComplete(SoundPool pool, int sampleId, int status) {
      this.mgr.wakeWaiters();
   }
}
