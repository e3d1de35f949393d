/*
 * Runs the game headless on a fresh save and checks the map through the shared MapScene. It tests
 * that the 53 levels are chained in order with only the first opened, that taps select only opened
 * levels, and that state and stars come back from preferences. The map is built once for the whole
 * class, so levels opened in one test stay open for the others.
 */
package com.renvabex.candy.game.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renvabex.candy.HeadlessGame;
import com.renvabex.candy.scenes.MapScene;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelMapTest {
  private static LevelMap map;

  @BeforeClass
  public static void startGame() {
    HeadlessGame.startGame();
    map = MapScene.getInstance().getMap();
  }

  private static Level level(int id) {
    // Relies on the map's children being the levels in ID order, added 1 to 53 with nothing else
    // between them.
    return (Level) map.getChildren().get(id - 1);
  }

  /** Taps the level's centre on the screen, as a player does. */
  private static void tap(Level level) {
    Stage stage = MapScene.getInstance().getStage();
    // The point goes from local to stage to screen coordinates because Stage.touchDown takes
    // screen coordinates and maps them back through the viewport.
    Vector2 point = stage.stageToScreenCoordinates(level.localToStageCoordinates(new Vector2(40, 28)));
    stage.touchDown((int) point.x, (int) point.y, 0, 0);
    // A touch down followed by a touch up at the same point makes the ClickListener fire clicked,
    // just as a real tap would.
    stage.touchUp((int) point.x, (int) point.y, 0, 0);
  }

  @Test
  public void newGameShowsChainedLevelsWithFirstOpened() {
    assertEquals(53, map.getChildren().size);
    assertTrue(level(1).isOpened());
    assertFalse(level(2).isOpened());
    // Takes the level's last child as its label and expects the zero-padded ID as its text.
    assertEquals("002", ((Label) level(2).getChildren().peek()).getText().toString());
    for (int id = 1; id < 53; id++) {
      assertEquals(id, level(id).getLevelID());
      assertSame(level(id + 1), level(id).getNextLevel());
    }
    assertNull(level(53).getNextLevel());
  }

  @Test
  public void tapSelectsOpenedLevelOnly() {
    // Opens level 4 so it can be selected, while level 5 stays closed.
    level(4).openLevel();
    tap(level(1));
    assertEquals(1.2f, level(1).getScaleX(), 0.001f);
    tap(level(4));
    assertEquals(1.2f, level(4).getScaleX(), 0.001f);
    assertEquals(1f, level(1).getScaleX(), 0.001f);
    // Tapping a closed level leaves its scale at 1, and level 4 keeps the selection.
    tap(level(5));
    assertEquals(1f, level(5).getScaleX(), 0.001f);
    assertEquals(1.2f, level(4).getScaleX(), 0.001f);
  }

  @Test
  public void stateAndStarsComeBackAndSavedStarsNeverDrop() {
    level(3).openLevel();
    level(3).setStars(2);
    // The lower star count comes after the higher one, yet the reloaded level still reads 2.
    level(3).setStars(1);
    level(50).openLevel();
    // A new Level with the same ID and file name starts empty, so what it reports comes only from
    // the save.
    Level reloaded = new Level(3, level(3).getFileName());
    reloaded.loadFromPreferences();
    assertTrue(reloaded.isOpened());
    assertEquals(2, reloaded.getStars());
    Level past49 = new Level(50, level(50).getFileName());
    past49.loadFromPreferences();
    // Level 50 was opened in memory, but the test expects it to reload as closed.
    assertFalse(past49.isOpened());
  }
}
