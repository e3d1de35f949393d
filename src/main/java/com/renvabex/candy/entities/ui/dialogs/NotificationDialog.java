/*
 * Untitled dialog that shows one wrapped, centred message and hides on any click inside it. Its
 * window style uses the shared small font and the cached "dialog" UI drawable. The dialog must
 * already be on a stage before setNotification is called, because positioning reads the stage
 * size.
 */
package com.renvabex.candy.entities.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.renvabex.candy.UICache;
import com.renvabex.candy.managers.ResourcesManager;

public class NotificationDialog extends Dialog {
  private Label notificationLabel;

  public NotificationDialog() {
    super("", new Window.WindowStyle(
        UICache.getInstance().getLabelStyle(UICache.LabelStyle.SMALL).font,
        Color.WHITE,
        ResourcesManager.getInstance().getCachedUIRegion("dialog")));
    notificationLabel = new Label("", UICache.getInstance().getLabelStyle(UICache.LabelStyle.SMALL));
    notificationLabel.setWrap(true);
    notificationLabel.setAlignment(Align.center);
    // The fixed 360 width lets the wrapped label work out its height, so pack can size the dialog.
    getContentTable().add(notificationLabel).width(360).pad(20);
    addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        hide();
      }
    });
  }

  public void setNotification(String notification) {
    notificationLabel.setText(notification);
    pack();
    // Centres the dialog on the stage and rounds to whole pixels. For example, a 480-wide stage
    // and a 400-wide dialog give x = round(80 / 2) = 40.
    setPosition(Math.round((getStage().getWidth() - getWidth()) / 2), Math.round((getStage().getHeight() - getHeight()) / 2));
  }
}
