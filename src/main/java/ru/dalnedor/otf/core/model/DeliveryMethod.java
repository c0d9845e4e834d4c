/*
 * Choice between delivery and pickup.
 */
package ru.dalnedor.otf.core.model;

public enum DeliveryMethod {
    DELIVERY,
    PICKUP
}
