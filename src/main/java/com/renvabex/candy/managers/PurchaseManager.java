/*
 * Wraps the gdx-pay purchase system for in-app coin packs and credits coins when a purchase
 * completes. A lazily created singleton builds a store configuration with three consumable coin
 * offers and installs the platform purchase manager, if one exists, with purchaseObserver as its
 * callback. Completed purchases flow from the observer into processPurchase, which maps the
 * product id to a coin amount and passes it to GameManager. Failures and cancellations are shown
 * in a notification dialog, and a failed install clears the manager so later purchase calls show
 * the stored error instead of contacting the store.
 */
package com.renvabex.candy.managers;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.renvabex.candy.CandyLand;
import com.renvabex.candy.entities.ui.dialogs.NotificationDialog;

public class PurchaseManager {
  private static PurchaseManager instance;
  private com.badlogic.gdx.pay.PurchaseManager purchaseManager;

  public static String PRODUCT_ID_COINS_PACK_MINI = "coins_pack_mini";
  public static String PRODUCT_ID_COINS_PACK_MIDDLE = "coins_pack_middle";
  public static String PRODUCT_ID_COINS_PACK_BIG = "coins_pack_big";
  /**
   * Free coins have an id but are not registered as a store offer; processPurchase and
   * getProductPrice handle this id locally.
   */
  public static String PRODUCT_ID_COINS_FREE = "coins_free";

  public static String GOOGLE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

  /**
   * Field initializers run before the constructor body, so this observer and errorMessage already
   * exist when install is called.
   */
  public PurchaseObserver purchaseObserver = new PurchaseObserver() {
    @Override
    public void handleInstall() {

    }

    @Override
    public void handleInstallError(Throwable e) {
      // Keeping the message and dropping the manager makes purchase show this text and
      // getProductPrice return "n/a".
      errorMessage = e.getMessage();
      purchaseManager = null;
    }

    @Override
    public void handleRestore(Transaction[] transactions) {

    }

    @Override
    public void handleRestoreError(Throwable e) {

    }

    @Override
    public void handlePurchase(Transaction transaction) {
      // Only the identifier is used, and processPurchase ignores ids it does not know.
      processPurchase(transaction.getIdentifier());
    }

    @Override
    public void handlePurchaseError(Throwable e) {
      NotificationDialog dialog = (NotificationDialog) UIManager.getInstance().showDialog(UIManager.Dialog.NOTIFICATION);
      dialog.setNotification(String.format(TranslationManager.getInstance().getStringByKey("messages_purchase_error"), e.getMessage()));
    }

    @Override
    public void handlePurchaseCanceled() {
      NotificationDialog dialog = (NotificationDialog) UIManager.getInstance().showDialog(UIManager.Dialog.NOTIFICATION);
      dialog.setNotification(TranslationManager.getInstance().getStringByKey("messages_purchase_cancelled"));
    }
  };
  private String errorMessage = "";
  private PurchaseManagerConfig purchaseManagerConfig;

  private PurchaseManager() {
    purchaseManagerConfig = new PurchaseManagerConfig();
    purchaseManagerConfig.addStoreParam("GooglePlay", GOOGLE_KEY);
    purchaseManagerConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(PRODUCT_ID_COINS_PACK_MINI));
    purchaseManagerConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(PRODUCT_ID_COINS_PACK_MIDDLE));
    purchaseManagerConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(PRODUCT_ID_COINS_PACK_BIG));
    // Without a platform manager, purchaseManager stays null and every purchase call shows the
    // error message instead.
    if (PurchaseSystem.hasManager()) {
      purchaseManager = PurchaseSystem.getManager();
      purchaseManager.install(purchaseObserver, purchaseManagerConfig, true);
    }
  }

  public static PurchaseManager getInstance() {
    if (instance == null) {
      instance = new PurchaseManager();
    }
    return instance;
  }

  public void purchase(final String productID) {
    // The request goes through PurchaseSystem rather than the held reference; the null check only
    // confirms that installation succeeded.
    if (purchaseManager != null) {
      PurchaseSystem.purchase(productID);
    } else {
      NotificationDialog dialog = (NotificationDialog) UIManager.getInstance().showDialog(UIManager.Dialog.NOTIFICATION);
      dialog.setNotification(getErrorMessage());
    }
  }

  public String getErrorMessage() {
    // Falls back to the translated internal-error text when no install error has been recorded.
    return errorMessage.isEmpty()
        ? TranslationManager.getInstance().getStringByKey("messages_internal_error")
        : errorMessage;
  }

  public void processPurchase(String productID) {
    int coins;
    // Each known id maps to its coin amount from CandyLand; any other id returns without changing
    // coins.
    if (productID.equals(PRODUCT_ID_COINS_PACK_MINI)) {
      coins = CandyLand.PRODUCT_PACK_MINI_COINS;
    } else if (productID.equals(PRODUCT_ID_COINS_PACK_MIDDLE)) {
      coins = CandyLand.PRODUCT_PACK_MIDDLE_COINS;
    } else if (productID.equals(PRODUCT_ID_COINS_PACK_BIG)) {
      coins = CandyLand.PRODUCT_PACK_BIG_COINS;
    } else if (productID.equals(PRODUCT_ID_COINS_FREE)) {
      coins = CandyLand.PRODUCT_FREE_COINS;
    } else {
      return;
    }
    GameManager.getInstance().changeCoins(coins);
  }

  public String getProductPrice(String productID) {
    String price = "n/a";
    // The free pack shows a translated label instead of a price. Store products show local pricing
    // and currency code joined by a space, and stay "n/a" when the manager is missing or the store
    // has no information for the id.
    if (productID.equals(PRODUCT_ID_COINS_FREE)) {
      price = TranslationManager.getInstance().getStringByKey("dialog_refill_coins_free");
    } else {
      if (purchaseManager != null) {
        Information information = PurchaseSystem.getInformation(productID);
        if (information != null) {
          price = String.format("%s %s", information.getLocalPricing(), information.getPriceCurrencyCode());
        }
      }
    }
    return price;
  }

}
