/*
 * Starts the game in a 480x800 desktop window, the same size as the map scene's virtual viewport.
 */
package com.renvabex.candy;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
  public static void main(String[] args) {
    Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
    config.setTitle("Candy Land");
    config.setWindowedMode(480, 800);
    new Lwjgl3Application(new CandyLand(), config);
  }
}
