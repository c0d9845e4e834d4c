/*
 * Callbacks for repeating or rating an order, given its summary.
 */
package ru.dalnedor.otf.listeners;

import ru.dalnedor.otf.core.model.OrderSummary;

/**
 * Слушатель действий с заказом
 */
public interface ActionListener {

	void onRepeatOrder(OrderSummary order);
	void onRateOrder(OrderSummary order);

}
