// Stand-in for gdx-pay, which the registry does not serve: billing is not rebuilt here.
package com.badlogic.gdx.pay;

public class Information {
  private final String localPricing;
  private final String priceCurrencyCode;

  public Information(String localPricing, String priceCurrencyCode) {
    this.localPricing = localPricing;
    this.priceCurrencyCode = priceCurrencyCode;
  }

  public String getLocalPricing() {
    return localPricing;
  }

  public String getPriceCurrencyCode() {
    return priceCurrencyCode;
  }
}
