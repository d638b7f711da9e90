/*
 * Integer ids of the bindable variables, which DataBinderMapperImpl maps back to names.
 */
package com.telrirex.survey;

public class BR {
  public static final int gradModel = 1;
  public static final int model = 2;
}
