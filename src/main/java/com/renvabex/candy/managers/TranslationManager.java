/*
 * Singleton that resolves translation keys from the "i18n/strings" bundle. It reloads the bundle
 * whenever the language in preferences differs from the one it last loaded.
 */
package com.renvabex.candy.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

public class TranslationManager {
  private static TranslationManager instance;
  private I18NBundle bundle;
  private String bundleLang;

  public static TranslationManager getInstance() {
    if (instance == null) {
      instance = new TranslationManager();
    }
    return instance;
  }

  public String getStringByKey(String key) {
    String lang = PreferencesManager.getInstance().getCurrentLang();
    // The language is checked on every lookup, so a switch takes effect on the next call.
    // bundleLang starts null, so the first call always loads the bundle.
    if (!lang.equals(bundleLang)) {
      bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/strings"), new Locale(lang));
      bundleLang = lang;
    }
    return bundle.get(key);
  }
}
