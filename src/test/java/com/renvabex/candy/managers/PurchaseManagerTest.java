/*
 * Checks the game's purchase manager against an in-memory store. Bought packs must add their
 * coins, and a missing or failing store must show a notification. Store errors and cancels must
 * show texts in the current language, and prices must read Free, the store's local price, or n/a.
 * Each test starts a fresh game on an empty save with English selected, and rebuilds the manager
 * singleton so it installs that test's store.
 */
package com.renvabex.candy.managers;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renvabex.candy.CandyLand;
import com.renvabex.candy.HeadlessGame;
import com.renvabex.candy.entities.ui.dialogs.NotificationDialog;
import com.renvabex.candy.scenes.MapScene;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

public class PurchaseManagerTest {

  /** A store that sells what is asked and knows the price of the mini pack. */
  private static class TestStore implements com.badlogic.gdx.pay.PurchaseManager {
    /**
     * When not null, install reports this message to the observer at once.
     */
    private final String installError;
    private PurchaseObserver observer;

    TestStore(String installError) {
      this.installError = installError;
    }

    @Override
    public void install(PurchaseObserver purchaseObserver, PurchaseManagerConfig config, boolean autoFetch) {
      observer = purchaseObserver;
      if (installError != null) {
        observer.handleInstallError(new Exception(installError));
      }
    }

    @Override
    public void purchase(String identifier) {
      Transaction transaction = new Transaction();
      transaction.setIdentifier(identifier);
      // Completes every purchase at once, on the same call stack, with a transaction carrying the
      // requested identifier.
      observer.handlePurchase(transaction);
    }

    @Override
    public Information getInformation(String identifier) {
      // Only the mini pack has price information, and every other identifier gets null.
      return identifier.equals("coins_pack_mini") ? new Information("0.99", "USD") : null;
    }
  }

  @Before
  public void setUp() {
    HeadlessGame.startGame();
    PreferencesManager.getInstance().setCurrentLang("en");
  }

  /** A new PurchaseManager, as the game makes it, with the store given installed (null: none). */
  private static PurchaseManager purchaseManager(TestStore store) throws Exception {
    // Set before the singleton is reset, so the new instance sees this store. Null leaves no store
    // at all.
    PurchaseSystem.setManager(store);
    Field instance = PurchaseManager.class.getDeclaredField("instance");
    instance.setAccessible(true);
    // Clears the private static instance through reflection, so getInstance builds and installs a
    // new manager.
    instance.set(null, null);
    return PurchaseManager.getInstance();
  }

  /** The text of the notification last shown on the map. */
  private static String notification() {
    Actor[] actors = MapScene.getInstance().getStage().getActors().toArray(Actor.class);
    // Takes the stage's last actor as the most recently shown dialog.
    NotificationDialog dialog = (NotificationDialog) actors[actors.length - 1];
    // The message label is the first child of the dialog's content table.
    return ((Label) dialog.getContentTable().getChildren().first()).getText().toString();
  }

  @Test
  public void boughtPacksAddTheirCoins() throws Exception {
    PurchaseManager purchases = purchaseManager(new TestStore(null));
    purchases.purchase("coins_pack_mini");
    purchases.purchase("coins_pack_big");
    purchases.purchase("coins_pack_unknown");
    purchases.processPurchase("coins_free");
    // The unknown pack adds nothing, and coins_free goes straight to processPurchase. The expected
    // total is 100 + 100 + 1500 + 25 = 1725.
    assertEquals(CandyLand.INITIAL_COINS + CandyLand.PRODUCT_PACK_MINI_COINS + CandyLand.PRODUCT_PACK_BIG_COINS
        + CandyLand.PRODUCT_FREE_COINS, PreferencesManager.getInstance().getCoins());
  }

  @Test
  public void purchaseWithoutStoreShowsInternalErrorOrInstallError() throws Exception {
    purchaseManager(null).purchase("coins_pack_mini");
    assertEquals("The store is not available.", notification());
    // With no store, the purchase shows an error and leaves the balance at its initial 100.
    assertEquals(CandyLand.INITIAL_COINS, PreferencesManager.getInstance().getCoins());

    purchaseManager(new TestStore("Billing unavailable")).purchase("coins_pack_mini");
    // The install error's message is shown exactly as the store gave it.
    assertEquals("Billing unavailable", notification());
  }

  @Test
  public void storeErrorAndCancelShowTranslatedTexts() throws Exception {
    PurchaseManager purchases = purchaseManager(new TestStore(null));
    // Drives the observer field directly, as a store would on failure.
    purchases.purchaseObserver.handlePurchaseError(new Exception("timeout"));
    assertEquals("Purchase failed: timeout", notification());
    // Switching language before the cancel shows that the next text comes from the reloaded
    // bundle.
    PreferencesManager.getInstance().setCurrentLang("ru");
    purchases.purchaseObserver.handlePurchaseCanceled();
    assertEquals("Покупка отменена.", notification());
  }

  @Test
  public void productPriceIsFreeLocalPricingOrNotAvailable() throws Exception {
    assertEquals("n/a", purchaseManager(null).getProductPrice("coins_pack_mini"));
    PurchaseManager purchases = purchaseManager(new TestStore(null));
    assertEquals("Free", purchases.getProductPrice("coins_free"));
    assertEquals("0.99 USD", purchases.getProductPrice("coins_pack_mini"));
    // This store returns no information for the big pack, so its price reads n/a.
    assertEquals("n/a", purchases.getProductPrice("coins_pack_big"));
  }
}
