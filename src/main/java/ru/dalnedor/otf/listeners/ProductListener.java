package ru.dalnedor.otf.listeners;

import ru.dalnedor.otf.core.model.ProductItem2;

/**
 * Catalog list callbacks: a product or its buy button was tapped, or a constructor row, given by id.
 */
public interface ProductListener {

	void onProductClick(ProductItem2 item);
	void onConstructorClick(int constructorId);
	void onBuyClick(ProductItem2 item);

}
