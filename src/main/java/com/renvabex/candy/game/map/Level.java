/*
 * Shows one level marker on the map as a scene2d group: a point image whose drawable reflects the
 * closed or opened state, up to three star images, and a label with the zero-padded level number.
 * The state and star count are mirrored into the shared preferences under keys built from the
 * level number, and loadFromPreferences reads them back through PreferencesManager. The state
 * field stays null until setState or loadFromPreferences runs, so isOpened and openLevel need one
 * of those first. Levels can be chained through nextLevel, and select hands the marker to the map
 * held by MapScene.
 */
package com.renvabex.candy.game.map;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renvabex.candy.UICache;
import com.renvabex.candy.managers.PreferencesManager;
import com.renvabex.candy.managers.ResourcesManager;
import com.renvabex.candy.scenes.MapScene;

public class Level extends Group {
  private int levelID;
  private int stageID;
  private boolean stageRequired;
  private int stars;
  private State state;
  private Level nextLevel;
  private String fileName;
  private String levelName;
  private String preferencesName;
  private Label levelNameLabel;
  private Image point, star00, star01, star02;

  public Level(int id, String file) {
    levelID = id;
    // Key prefix for this level's stored values; e.g. id 7 gives "level007", so its state lives
    // under "level007.state" and its stars under "level007.stars".
    preferencesName = String.format("level%03d", levelID);
    fileName = file;
    point = new Image();
    // Every child ignores touches, so a hit inside the marker's bounds lands on the group itself
    // rather than on the point, the stars or the label.
    point.setTouchable(Touchable.disabled);
    addActor(point);
    // Stars start hidden; setStars decides which of them to show and where to place them.
    star00 = new Image(ResourcesManager.getInstance().getCachedUIRegion("star"));
    star00.setTouchable(Touchable.disabled);
    star00.setVisible(false);
    addActor(star00);
    star01 = new Image(ResourcesManager.getInstance().getCachedUIRegion("star"));
    star01.setTouchable(Touchable.disabled);
    star01.setVisible(false);
    addActor(star01);
    star02 = new Image(ResourcesManager.getInstance().getCachedUIRegion("star"));
    star02.setTouchable(Touchable.disabled);
    star02.setVisible(false);
    addActor(star02);
    // Same zero padding as the key prefix, so id 7 is labelled "007".
    levelName = String.format("%03d", levelID);
    levelNameLabel = new Label(
        levelName,
        UICache.getInstance().getLabelStyle(UICache.LabelStyle.SMALL));
    levelNameLabel.setFontScale(1.0f);
    levelNameLabel.setTouchable(Touchable.disabled);
    levelNameLabel.setPosition(20, 14);
    addActor(levelNameLabel);
  }

  public void setStageID(int stage) {
    stageID = stage;
  }

  public void setStageRequired(boolean required) {
    stageRequired = required;
  }

  public int getLevelID() {
    return levelID;
  }

  public String getLevelName() {
    return levelName;
  }

  public String getFileName() {
    return fileName;
  }

  public boolean isOpened() {
    return state.equals(State.OPENED);
  }

  public void select() {
    MapScene.getInstance().getMap().selectLevel(this);
  }

  public Level getNextLevel() {
    return nextLevel;
  }

  public void setNextLevel(Level level) {
    nextLevel = level;
  }

  public void setState(State targetState) {
    state = targetState;
    switch (targetState) {
      case CLOSED:
        point.setDrawable(ResourcesManager.getInstance().getCachedUIRegion("levelInactive"));
        break;
      case OPENED:
        point.setDrawable(ResourcesManager.getInstance().getCachedUIRegion("levelActive"));
        break;
    }
    // The point takes the natural size of its new drawable, and the group copies that size with
    // its origin at the centre, so scale or rotation actions pivot around the middle of the
    // marker.
    point.setSize(point.getDrawable().getMinWidth(), point.getDrawable().getMinHeight());
    setSize(point.getWidth(), point.getHeight());
    setOrigin(getWidth() / 2, getHeight() / 2);
    // Every call writes and flushes the state, including the call made while loading, which writes
    // back the value it just read.
    PreferencesManager.getInstance().getPreferences().putInteger(
        preferencesName + ".state", State.stateToInt(targetState));
    PreferencesManager.getInstance().getPreferences().flush();
  }

  public void openLevel() {
    // Skips setState when the level is already open, which avoids a redundant preference write and
    // flush.
    if (!isOpened()) {
      setState(State.OPENED);
    }
  }

  public int getStars() {
    return stars;
  }

  public void setStars(int targetStars) {
    // Hiding all three first means any count other than 1, 2 or 3, such as 0, leaves every star
    // hidden.
    star00.setVisible(false);
    star01.setVisible(false);
    star02.setVisible(false);
    switch (targetStars) {
      case 1:
        star00.setVisible(true);
        star00.setPosition(-star00.getWidth() / 2 + 40, -7.5f);
        break;
      case 2:
        star00.setVisible(true);
        star00.setPosition(-star00.getWidth() + 2 + 40, -7.5f);
        star01.setVisible(true);
        star01.setPosition(38, -7.5f);
        break;
      case 3:
        star00.setVisible(true);
        // With three stars the outer two sit slightly higher than the middle one; e.g. for a star
        // 20 wide, star00 lands at x 15, star01 at 45 and star02 at 30, so the row is centred on x
        // 40 of the marker.
        star00.setPosition(-star00.getWidth() - star00.getWidth() / 4 + 40, -2.5f);
        star01.setVisible(true);
        star01.setPosition(star01.getWidth() / 4 + 40, -2.5f);
        star02.setVisible(true);
        star02.setPosition(-star02.getWidth() / 2 + 40, -7.5f);
        break;
    }
    // Only a higher count is persisted, so the stored value keeps the best result while the field
    // and the display follow the latest call; during loading the field starts at 0, so any stored
    // count above 0 is written back unchanged.
    if (stars < targetStars) {
      PreferencesManager.getInstance().getPreferences().putInteger(preferencesName + ".stars", targetStars);
      PreferencesManager.getInstance().getPreferences().flush();
    }
    stars = targetStars;
  }

  public void loadFromPreferences() {
    setState(PreferencesManager.getInstance().getLevelState(levelID));
    setStars(PreferencesManager.getInstance().getPreferences().getInteger(preferencesName + ".stars", 0));
  }

  public State getState() {
    return state;
  }

  public int getStageID() {
    return stageID;
  }

  public boolean isStageRequired() {
    return stageRequired;
  }

  public enum State {
    CLOSED, OPENED;

    public static int stateToInt(State state) {
      // Encodes CLOSED as 0 and OPENED as 1, the stored form that intToState reverses.
      int res = -1;
      switch (state) {
        case CLOSED:
          res = 0;
          break;
        case OPENED:
          res = 1;
          break;
      }
      return res;
    }

    public static State intToState(int state) {
      // Any value other than 0 or 1 yields null.
      State res = null;
      switch (state) {
        case 0:
          res = CLOSED;
          break;
        case 1:
          res = OPENED;
          break;
      }
      return res;
    }
  }
}
