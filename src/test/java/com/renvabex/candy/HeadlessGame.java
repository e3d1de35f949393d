package com.renvabex.candy;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.renvabex.candy.managers.PreferencesManager;

import java.nio.IntBuffer;
import java.nio.file.Paths;

/**
 * Starts libGDX headless with GL mocked (shaders compile and link) and an empty save under target/.
 */
public final class HeadlessGame {
  private static boolean started;

  public static void start() {
    if (!started) {
      HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
      // Headless preferences live under the user's home: reach target/prefs from there.
      config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
          .relativize(Paths.get("target", "prefs").toAbsolutePath()).toString();
      new HeadlessApplication(new ApplicationAdapter() { }, config);
      GL20 gl = mock(GL20.class);
      when(gl.glCreateShader(anyInt())).thenReturn(1);
      when(gl.glCreateProgram()).thenReturn(1);
      doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1))
          .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
      doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1))
          .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
      Gdx.gl = gl;
      Gdx.gl20 = gl;
      started = true;
    }
    PreferencesManager.getInstance().getPreferences().clear();
    PreferencesManager.getInstance().getPreferences().flush();
  }

  /** Starts the game as the launcher does, on a new save, with a 480x800 window. */
  public static CandyLand startGame() {
    start();
    CandyLand game = new CandyLand();
    game.create();
    game.resize(480, 800);
    return game;
  }
}
