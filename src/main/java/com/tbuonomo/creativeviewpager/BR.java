/*
 * Integer ids for data-binding properties, matched by name in the mapper's lookup.
 */
package com.tbuonomo.creativeviewpager;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;
}
