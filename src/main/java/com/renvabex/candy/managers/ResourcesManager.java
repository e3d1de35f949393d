/*
 * Lazily created singleton that loads the UI atlas on first use and hands out drawables for its
 * named regions. Each drawable is built once and cached, and later requests for the same name
 * return the cached instance.
 */
package com.renvabex.candy.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ObjectMap;

public class ResourcesManager {
  private static ResourcesManager instance;
  private TextureAtlas uiAtlas;
  private ObjectMap<String, Drawable> uiRegions = new ObjectMap<>();

  private ResourcesManager() {
    uiAtlas = new TextureAtlas(Gdx.files.internal("ui/ui.atlas"));
  }

  public static ResourcesManager getInstance() {
    if (instance == null) {
      instance = new ResourcesManager();
    }
    return instance;
  }

  public Drawable getCachedUIRegion(String name) {
    // Every caller asking for the same name shares one drawable object, so a change made to it
    // shows everywhere it is used.
    if (!uiRegions.containsKey(name)) {
      uiRegions.put(name, new TextureRegionDrawable(uiAtlas.findRegion(name)));
    }
    return uiRegions.get(name);
  }
}
