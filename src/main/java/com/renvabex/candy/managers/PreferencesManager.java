/*
 * Keeps the game's persistent values in one libGDX Preferences store and exposes typed getters and
 * setters for power, coins, boosters, level progress, rewards, chests, settings and account data.
 * It is a lazily created singleton, so the first getInstance call must come after the application
 * has started and Gdx.app is set. Getters supply a default when a key is missing, and most setters
 * flush right after writing. Level data uses keys of the form "levelNNN.field" with a three-digit
 * zero-padded id, the same keys Level writes for state and stars through getPreferences.
 */
package com.renvabex.candy.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.renvabex.candy.CandyLand;
import com.renvabex.candy.game.map.Level;
import com.renvabex.candy.game.map.LevelMap;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PreferencesManager {
  private static PreferencesManager instance;
  private Preferences preferences;

  private PreferencesManager() {
    preferences = Gdx.app.getPreferences("com.renvabex.candyland");
  }

  public static PreferencesManager getInstance() {
    if (instance == null) {
      instance = new PreferencesManager();
    }

    return instance;
  }

  public Preferences getPreferences() {
    return preferences;
  }

  /**
   * Updates a timer for power refill if needed.
   */
  public void updatePowerTimer() {
    // The refill timer runs only while power is below its initial amount; at or above it the timer
    // is reset to -1, which marks it as not running.
    if (getPower() < CandyLand.INITIAL_POWER) {
      // A negative stored value means no timer is running yet, so a new one starts now.
      if (getPreferences().getLong("powerTimer", -1) < 0) {
        getPreferences().putLong("powerTimer", System.currentTimeMillis());
      } else {
        // timeDifference is the time left in the current refill interval; e.g. with a 600000 ms
        // interval and 700000 ms elapsed it is -100000.
        long timeDifference = CandyLand.TIME_TO_POWER_REFILL - (System.currentTimeMillis() - getPreferences().getLong("powerTimer", -1));
        if (timeDifference <= 0) {
          // Once the interval has passed, the start moves to now plus the negative remainder,
          // which is exactly one interval after the old start, so time beyond one interval carries
          // into the next; in the example the new start is the old start plus 600000.
          getPreferences().putLong("powerTimer", System.currentTimeMillis() + timeDifference);
        }
      }
    } else {
      getPreferences().putLong("powerTimer", -1);
    }
    getPreferences().flush();
  }

  public long getPowerTimer() {
    return getPreferences().getLong("powerTimer", -1);
  }

  public int getPower() {
    return getPreferences().getInteger("power", CandyLand.INITIAL_POWER);
  }

  public void updatePower(int power) {
    getPreferences().putInteger("power", power);
    getPreferences().flush();
  }

  public int getCoins() {
    return getPreferences().getInteger("coins", CandyLand.INITIAL_COINS);
  }

  public void updateCoins(int coins) {
    getPreferences().putInteger("coins", coins);
    getPreferences().flush();
  }

  public int getBombs() {
    return getPreferences().getInteger("bombs", CandyLand.INITIAL_BOMBS);
  }

  public void updateBombs(int bombs) {
    getPreferences().putInteger("bombs", bombs);
    getPreferences().flush();
  }

  public int getMixers() {
    return getPreferences().getInteger("mixers", CandyLand.INITIAL_MIXERS);
  }

  public void updateMixers(int mixers) {
    getPreferences().putInteger("mixers", mixers);
    getPreferences().flush();
  }

  public int getStorms() {
    return getPreferences().getInteger("storms", CandyLand.INITIAL_STORMS);
  }

  public void updateStorms(int storms) {
    getPreferences().putInteger("storms", storms);
    getPreferences().flush();
  }

  /**
   * Fills game defaults if it is first run on device.
   */
  public void updateDefaults() {
    // In debug mode the store is wiped and every level from 1 to LEVELS_COUNT is marked opened,
    // discarding all saved progress.
    if (CandyLand.DEBUG) {
      // In case of debug, clear preferences' file and open all levels by turn.
      getPreferences().clear();
      getPreferences().flush();
      for (int i = 1; i <= LevelMap.LEVELS_COUNT; i++) {
        getPreferences().putInteger(String.format("level%03d.state", i), Level.State.stateToInt(Level.State.OPENED));
      }
    }
    // The first level is opened on every call, so it is playable even on a first run with an empty
    // store.
    getPreferences().putInteger("level001.state", Level.State.stateToInt(Level.State.OPENED));
    getPreferences().flush();
  }

  /**
   * Returns state of the requested level.
   * @param id level ID.
   * @return state or null if the stored value is unknown.
   */
  public Level.State getLevelState(int id) {
    // Ids above 49 are reported closed whatever is stored. A missing key defaults to 0, which
    // decodes to CLOSED, and any stored value other than 0 or 1 gives null.
    return id > 49
        ? Level.State.CLOSED
        : Level.State.intToState(
          getPreferences().getInteger(
              String.format("level%03d.state", id), 0));
  }

  /**
   * Returns date when last reward was collected as yyyyDDD format.
   * @return yearDayTimestamp.
   */
  public int getLastRewardDate() {
    return getPreferences().getInteger("lastRewardDate", 0);
  }

  /**
   * Returns ordinal day number for daily rewards calendar.
   * @return day number.
   */
  public int getRewardDay() {
    // Starts at 1 when nothing is stored and rises by one on every collectReward call.
    return getPreferences().getInteger("collectedRewardsCount", 1);
  }

  public void collectReward() {
    Calendar calendar = new GregorianCalendar();
    calendar.setTime(new Date());
    // Builds a yyyyDDD integer, the year followed by the three-digit day of year; e.g. day 45 of
    // year Y gives Y*1000 + 45. Comparing these as plain integers orders dates correctly, since a
    // later year always outweighs any day number.
    int currentDate = Integer.parseInt(
        String.format("%d%03d", calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_YEAR)));
    // The stored date only ever moves forward, while the day counter below rises on every call
    // regardless of the date.
    if (getLastRewardDate() < currentDate) {
      getPreferences().putInteger("lastRewardDate", currentDate);
    }
    getPreferences().putInteger("collectedRewardsCount", getRewardDay() + 1);
    getPreferences().flush();
  }

  public long getChestOpeningTime(int chestID) {
    return getPreferences().getLong(String.format("chest%03d.lastOpeningTime", chestID), 0);
  }

  public void updateChestOpeningTime(int chestID) {
    // Chest times are stored in whole seconds, unlike the power timer, which uses milliseconds.
    long timestamp = System.currentTimeMillis() / 1000L;
    getPreferences().putLong(String.format("chest%03d.lastOpeningTime", chestID), timestamp);
    getPreferences().flush();
  }

  public void updateLevelTopScore(int levelID, int score) {
    // Only a higher score is written, so the stored value is the best score; the flush happens
    // only in that case too.
    if (getPreferences().getInteger(String.format("level%03d.score", levelID), 0) < score) {
      getPreferences().putInteger(String.format("level%03d.score", levelID), score);
      getPreferences().flush();
    }
  }

  public int getLevelTopScore(int levelID) {
    return getPreferences().getInteger(String.format("level%03d.score", levelID), 0);
  }

  public int getLevelLosses(int levelID) {
    return getPreferences().getInteger(String.format("level%03d.losses", levelID), 0);
  }

  public void increaseLevelLosses(int levelID) {
    getPreferences().putInteger(String.format("level%03d.losses", levelID), getLevelLosses(levelID) + 1);
    getPreferences().flush();
  }

  /**
   * Returns true if it is first run and sets first_run flag to false for the rest runs.
   * @return first run check.
   */
  public boolean isFirstRun() {
    boolean firstRun;
    // In debug mode this always reports false and leaves the stored flag untouched.
    if (CandyLand.DEBUG) {
      firstRun = false;
    } else {
      // A missing flag counts as a first run; writing false right away means only the first call
      // on a device returns true.
      firstRun = getPreferences().getBoolean("first_run", true);
      getPreferences().putBoolean("first_run", false);
      getPreferences().flush();
    }
    return firstRun;
  }

  public boolean isMusicActive() {
    return getPreferences().getBoolean("music.active", true);
  }

  public void toggleMusicActive() {
    // Music and sounds default to on, so the first toggle stores false.
    getPreferences().putBoolean("music.active", !getPreferences().getBoolean("music.active", true));
    getPreferences().flush();
  }

  public boolean isSoundsActive() {
    return getPreferences().getBoolean("sounds.active", true);
  }

  public void toggleSoundsActive() {
    getPreferences().putBoolean("sounds.active", !getPreferences().getBoolean("sounds.active", true));
    getPreferences().flush();
  }

  public String getCurrentLang() {
    String currentSystemLang = Locale.getDefault().getLanguage().toLowerCase();
    // The system language becomes the default only when it is Russian or English; anything else
    // falls back to English. A stored "lang" value always takes precedence.
    currentSystemLang = currentSystemLang.equals("ru") || currentSystemLang.equals("en") ? currentSystemLang : "en";
    return getPreferences().getString("lang", currentSystemLang);
  }

  public void setCurrentLang(String lang) {
    getPreferences().putString("lang", lang);
    getPreferences().flush();
  }

  public boolean isFacebookRewarded() {
    return getPreferences().getBoolean("facebook.rewarded", false);
  }

  public void updateFacebookRewardState() {
    getPreferences().putBoolean("facebook.rewarded", true);
    getPreferences().flush();
  }

  public void updateFacebookUserData(String uid, String nick) {
    getPreferences().putString("facebook.uid", uid);
    getPreferences().putString("facebook.nick", nick);
    getPreferences().flush();
  }

  public boolean isFacebookSigned() {
    // Reports signed in once updateFacebookUserData has stored a non-empty uid.
    return !getPreferences().getString("facebook.uid").isEmpty();
  }

  public int getRateLevel() {
    // Defaults to 15 when no value has been stored.
    return getPreferences().getInteger("rate.level", 15);
  }

  public void setRateLevel(int level) {
    getPreferences().putInteger("rate.level", level);
    getPreferences().flush();
  }

}
