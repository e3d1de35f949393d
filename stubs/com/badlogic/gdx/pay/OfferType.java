// Stand-in for gdx-pay, which the registry does not serve: billing is not rebuilt here.
package com.badlogic.gdx.pay;

public enum OfferType {
  CONSUMABLE
}
