/*
 * Checks the saved-game store on a save that is cleared before each test. It covers default level
 * states, the first-run flag and the power refill timer. It also covers coins and boosters, the
 * daily reward, chest times, per-level scores and losses, and music, sound, language and sign-in
 * settings. The default locale is restored after every test, because the language test changes it.
 */
package com.renvabex.candy.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.renvabex.candy.CandyLand;
import com.renvabex.candy.HeadlessGame;
import com.renvabex.candy.game.map.Level;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PreferencesManagerTest {
  /**
   * Captured when each test instance is built, before the test body can change the locale.
   */
  private final Locale systemLocale = Locale.getDefault();
  private PreferencesManager preferences;

  @Before
  public void setUp() {
    HeadlessGame.start();
    preferences = PreferencesManager.getInstance();
  }

  @After
  public void restoreLocale() {
    Locale.setDefault(systemLocale);
  }

  @Test
  public void defaultsOpenFirstLevelOnlyAndFirstRunIsOnce() {
    preferences.updateDefaults();
    assertEquals(Level.State.OPENED, preferences.getLevelState(1));
    assertEquals(Level.State.CLOSED, preferences.getLevelState(2));
    // Writes state 1 straight into the preferences for level 50, yet the test still expects CLOSED
    // back for that level.
    preferences.getPreferences().putInteger("level050.state", 1);
    assertEquals(Level.State.CLOSED, preferences.getLevelState(50));
    assertTrue(preferences.isFirstRun());
    // The first call answers true and the second false, so reading the flag also clears it.
    assertFalse(preferences.isFirstRun());
  }

  @Test
  public void powerTimerStartsRestartsWithOvershootAndClearsAtFullPower() {
    // One below full power, so the refill timer should start.
    preferences.updatePower(CandyLand.INITIAL_POWER - 1);
    long before = System.currentTimeMillis();
    preferences.updatePowerTimer();
    long started = preferences.getPowerTimer();
    assertTrue(started >= before);
    preferences.updatePowerTimer();
    // Calling again before a refill period has passed must leave the start time unchanged.
    assertEquals("no refill time has passed yet", started, preferences.getPowerTimer());

    long overshoot = 60000;
    // Backdates the start to one full refill period plus one minute (60000 ms) before now.
    preferences.getPreferences().putLong("powerTimer", before - CandyLand.TIME_TO_POWER_REFILL - overshoot);
    preferences.updatePowerTimer();
    long restarted = preferences.getPowerTimer();
    // The extra minute carries over: the new start must lie between before - 60000 and now -
    // 60000, so the next refill comes one minute sooner.
    assertTrue(restarted >= before - overshoot && restarted <= System.currentTimeMillis() - overshoot);

    preferences.updatePower(CandyLand.INITIAL_POWER);
    preferences.updatePowerTimer();
    // At full power the timer reads -1, meaning none is running.
    assertEquals(-1, preferences.getPowerTimer());
  }

  @Test
  public void coinsAndBoostersStartAtInitialValuesAndKeepWhatIsSaved() {
    assertEquals(CandyLand.INITIAL_COINS, preferences.getCoins());
    assertEquals(CandyLand.INITIAL_BOMBS, preferences.getBombs());
    assertEquals(CandyLand.INITIAL_MIXERS, preferences.getMixers());
    assertEquals(CandyLand.INITIAL_STORMS, preferences.getStorms());
    preferences.updateCoins(0);
    preferences.updateStorms(0);
    // Saved zeros are kept rather than replaced by the initial values.
    assertEquals(0, preferences.getCoins());
    assertEquals(0, preferences.getStorms());
  }

  @Test
  public void collectRewardCountsDayAndStampsToday() {
    Calendar today = Calendar.getInstance();
    int day = preferences.getRewardDay();
    preferences.collectReward();
    assertEquals(day + 1, preferences.getRewardDay());
    // The last reward date is expected as year * 1000 + day of year. For example, day 33 of a year
    // gives year * 1000 + 33.
    assertEquals(today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR), preferences.getLastRewardDate());
  }

  @Test
  public void chestOpeningTimeIsSavedAtOnce() {
    long before = System.currentTimeMillis() / 1000L;
    preferences.updateChestOpeningTime(2);
    // Reads the file under target/prefs directly, so the test passes only if the update was
    // flushed to disk at once.
    HeadlessPreferences saved = new HeadlessPreferences(Gdx.files.local("target/prefs/com.renvabex.candyland"));
    assertTrue(saved.getLong("chest002.lastOpeningTime", 0) >= before);
  }

  @Test
  public void topScoreOnlyRisesAndLossesCountUp() {
    preferences.updateLevelTopScore(3, 500);
    preferences.updateLevelTopScore(3, 200);
    assertEquals(500, preferences.getLevelTopScore(3));
    preferences.increaseLevelLosses(3);
    preferences.increaseLevelLosses(3);
    assertEquals(2, preferences.getLevelLosses(3));
  }

  @Test
  public void settingsToggleLanguageAndSignIn() {
    preferences.toggleMusicActive();
    preferences.toggleSoundsActive();
    preferences.toggleSoundsActive();
    assertFalse(preferences.isMusicActive());
    assertTrue(preferences.isSoundsActive());

    Locale.setDefault(new Locale("ru"));
    // A default of ru gives ru, while German gives en, so en is the fallback. An explicit
    // setCurrentLang then wins over the locale.
    assertEquals("ru", preferences.getCurrentLang());
    Locale.setDefault(Locale.GERMAN);
    assertEquals("en", preferences.getCurrentLang());
    preferences.setCurrentLang("ru");
    assertEquals("ru", preferences.getCurrentLang());

    assertFalse(preferences.isFacebookSigned());
    preferences.updateFacebookUserData("42", "player");
    // Sign-in is expected to count once user data has been stored.
    assertTrue(preferences.isFacebookSigned());
  }
}
