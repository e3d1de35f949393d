// Stand-in for gdx-pay, which the registry does not serve: billing is not rebuilt here.
package com.badlogic.gdx.pay;

public class Offer {
  private OfferType type;
  private String identifier;

  public Offer setType(OfferType offerType) {
    type = offerType;
    return this;
  }

  public Offer setIdentifier(String offerIdentifier) {
    identifier = offerIdentifier;
    return this;
  }
}
