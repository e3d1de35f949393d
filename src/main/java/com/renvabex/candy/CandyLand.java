/*
 * Game entry point that holds the shared tuning constants. On create it brings saved preferences
 * up to their defaults and then shows the map screen singleton.
 */
package com.renvabex.candy;

import com.badlogic.gdx.Game;
import com.renvabex.candy.managers.PreferencesManager;
import com.renvabex.candy.scenes.MapScene;

public class CandyLand extends Game {
  public static final boolean DEBUG = false;

  public static final int INITIAL_POWER = 5;
  /**
   * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
   */
  public static final long TIME_TO_POWER_REFILL = 30 * 60 * 1000L;
  public static final int INITIAL_COINS = 100;
  public static final int INITIAL_BOMBS = 3;
  public static final int INITIAL_MIXERS = 3;
  public static final int INITIAL_STORMS = 3;

  public static final int PRODUCT_PACK_MINI_COINS = 100;
  public static final int PRODUCT_PACK_MIDDLE_COINS = 500;
  public static final int PRODUCT_PACK_BIG_COINS = 1500;
  public static final int PRODUCT_FREE_COINS = 25;

  @Override
  public void create() {
    // This must run before setScreen. MapScene.getInstance builds the LevelMap, and each of its
    // levels loads its state from preferences as it is built.
    PreferencesManager.getInstance().updateDefaults();
    setScreen(MapScene.getInstance());
  }
}
