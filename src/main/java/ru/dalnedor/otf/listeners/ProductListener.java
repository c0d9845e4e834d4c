package ru.dalnedor.otf.listeners;

import ru.dalnedor.otf.core.model.ProductItem2;

/**
 * Basket change callbacks: a removal is given by list position, the others by item.
 */
public interface ProductListener {

	void onProductAdded(ProductItem2 item);
	void onProductRemoved(int position);
	void onProductChanged(ProductItem2 item);

}
