// Stand-in for gdx-pay, which the registry does not serve: billing is not rebuilt here.
package com.badlogic.gdx.pay;

public interface PurchaseManager {
  void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation);

  void purchase(String identifier);

  Information getInformation(String identifier);
}
