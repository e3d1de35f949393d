// Stand-in for gdx-pay, which the registry does not serve: billing is not rebuilt here.
package com.badlogic.gdx.pay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseManagerConfig {
  private final Map<String, Object> storeParams = new HashMap<>();
  private final List<Offer> offers = new ArrayList<>();

  public void addStoreParam(String store, Object param) {
    storeParams.put(store, param);
  }

  public void addOffer(Offer offer) {
    offers.add(offer);
  }
}
