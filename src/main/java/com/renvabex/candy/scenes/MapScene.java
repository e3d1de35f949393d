/*
 * Singleton screen that owns the stage and the level map, using a fixed 480x800 virtual area
 * fitted into the window. Showing it routes input to the stage. Each frame clears to light blue,
 * then updates and draws the actors.
 */
package com.renvabex.candy.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.renvabex.candy.game.map.LevelMap;

public class MapScene extends ScreenAdapter {
  private static MapScene instance;
  private Stage stage;
  private LevelMap map;

  private MapScene() {
    stage = new Stage(new FitViewport(480, 800));
    map = new LevelMap();
    stage.addActor(map);
  }

  public static MapScene getInstance() {
    if (instance == null) {
      instance = new MapScene();
    }
    return instance;
  }

  public Stage getStage() {
    return stage;
  }

  public LevelMap getMap() {
    return map;
  }

  @Override
  public void show() {
    // Without this, taps never reach the level click listeners.
    Gdx.input.setInputProcessor(stage);
  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0.55f, 0.8f, 0.95f, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    stage.act(delta);
    stage.draw();
  }

  @Override
  public void resize(int width, int height) {
    // Passing true recentres the camera, so the virtual area stays in view after the window
    // changes size.
    stage.getViewport().update(width, height, true);
  }
}
