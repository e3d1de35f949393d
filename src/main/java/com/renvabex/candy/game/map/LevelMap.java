package com.renvabex.candy.game.map;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The level map: level points laid out row by row from the bottom, five a row.
 */
public class LevelMap extends Group {
  public static final int LEVELS_COUNT = 53;
  private Level selectedLevel;

  public LevelMap() {
    Level previousLevel = null;
    for (int i = 1; i <= LEVELS_COUNT; i++) {
      final Level level = new Level(i, String.format("levels/level%03d", i));
      level.loadFromPreferences();
      level.setPosition(8 + (i - 1) % 5 * 96, 12 + (i - 1) / 5 * 72);
      level.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          level.select();
        }
      });
      addActor(level);
      if (previousLevel != null) {
        previousLevel.setNextLevel(level);
      }
      previousLevel = level;
    }
  }

  /**
   * Makes an opened level the selected one; a closed level is not selected.
   */
  public void selectLevel(Level level) {
    if (!level.isOpened()) {
      return;
    }
    if (selectedLevel != null) {
      selectedLevel.setScale(1);
    }
    selectedLevel = level;
    selectedLevel.setScale(1.2f);
  }
}
