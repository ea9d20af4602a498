/*
 * Activity subclass whose constructor sets BuildInfo.count to zero and registers billing (only
 * when supported), saved-game and achievement services.
 */
package com.valvilia.burgershop;

import com.valvilia.sexy.BuildInfo;
import com.valvilia.sexy.SexyActivity;

import purchase.BillingController;

import app.zenvadex.AchievementService;
import app.zenvadex.SavedGamesService;

public class BurgerShopGoogle extends SexyActivity {
   public BurgerShopGoogle() {
      BuildInfo.count = 0;
      BillingController.installIfSupported();
      SavedGamesService.register();
      AchievementService.register();
   }
}
