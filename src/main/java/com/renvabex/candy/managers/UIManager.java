package com.renvabex.candy.managers;

import com.renvabex.candy.entities.ui.dialogs.NotificationDialog;
import com.renvabex.candy.scenes.MapScene;

public class UIManager {
  private static UIManager instance;

  public static UIManager getInstance() {
    if (instance == null) {
      instance = new UIManager();
    }
    return instance;
  }

  /**
   * Shows the dialog on the current screen's stage.
   * @return the dialog shown.
   */
  public com.badlogic.gdx.scenes.scene2d.ui.Dialog showDialog(Dialog dialog) {
    // NOTIFICATION is the only dialog so far.
    return new NotificationDialog().show(MapScene.getInstance().getStage());
  }

  public enum Dialog {
    NOTIFICATION
  }
}
