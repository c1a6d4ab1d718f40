/*
 * Holds integer ids for bindable property names: _all is 0, model is 1.
 */
package com.eltemex.lunarcalendar;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;
}
