/*
 * Bindable property ids; each number here matches the name stored under it in the mapper's
 * InnerBrLookup table.
 */
package org.torvitia.clients;

public class BR {
  public static final int _all = 0;

  public static final int imageViewModel = 1;

  public static final int notificationDetails = 2;

  public static final int photosViewModel = 3;

  public static final int recordData = 4;

  public static final int screenStateData = 5;
}
