package ru.dalnedor.otf.listeners;

import ru.dalnedor.otf.core.model.CatalogProduct;

/**
 * Basket change callbacks: a removal is given by list position, the others by item.
 */
public interface ProductListener {

	void onProductAdded(CatalogProduct item);
	void onProductRemoved(int position);
	void onProductChanged(CatalogProduct item);

}
