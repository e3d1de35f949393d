// Stand-in for gdx-pay, which the registry does not serve: billing is not rebuilt here.
// No store is installed: hasManager() is false, as on a desktop, unless a test's own call sets one.
package com.badlogic.gdx.pay;

public final class PurchaseSystem {
  private static PurchaseManager manager;

  public static void setManager(PurchaseManager purchaseManager) {
    manager = purchaseManager;
  }

  public static boolean hasManager() {
    return manager != null;
  }

  public static PurchaseManager getManager() {
    return manager;
  }

  public static void purchase(String identifier) {
    manager.purchase(identifier);
  }

  public static Information getInformation(String identifier) {
    return manager.getInformation(identifier);
  }
}
