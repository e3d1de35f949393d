/*
 * Lazily created singleton holding one white label style on libGDX's default font. Every style
 * request gets that same instance.
 */
package com.renvabex.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class UICache {
  private static UICache instance;
  private Label.LabelStyle smallLabelStyle;

  private UICache() {
    smallLabelStyle = new Label.LabelStyle(new BitmapFont(), Color.WHITE);
  }

  public static UICache getInstance() {
    if (instance == null) {
      instance = new UICache();
    }
    return instance;
  }

  /**
   * The argument is ignored, and SMALL is the enum's only value.
   */
  public Label.LabelStyle getLabelStyle(LabelStyle style) {
    return smallLabelStyle;
  }

  public enum LabelStyle {
    SMALL
  }
}
