/*
 * Singleton that shifts the saved coin balance by a signed amount, reading and writing it through
 * PreferencesManager.
 */
package com.renvabex.candy.managers;

public class GameManager {
  private static GameManager instance;

  public static GameManager getInstance() {
    if (instance == null) {
      instance = new GameManager();
    }
    return instance;
  }

  public void changeCoins(int amount) {
    PreferencesManager.getInstance().updateCoins(PreferencesManager.getInstance().getCoins() + amount);
  }
}
