// Stand-in for gdx-pay, which the registry does not serve: billing is not rebuilt here.
package com.badlogic.gdx.pay;

public class Transaction {
  private String identifier;

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(String productIdentifier) {
    identifier = productIdentifier;
  }
}
