/*
 * Lists four product kinds, each marked @Keep so code shrinking retains the constant.
 */
package ru.dalnedor.otf.core.model;

import androidx.annotation.Keep;

public enum ProductType {
  @Keep
  CATALOG_PRODUCT,
  @Keep
  CONSTRUCTOR,
  @Keep
  ADDITIONAL_PRODUCT,
  @Keep
  ACCESSORY
  ;
}
