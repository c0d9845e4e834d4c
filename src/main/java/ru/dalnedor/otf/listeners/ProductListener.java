package ru.dalnedor.otf.listeners;

import ru.dalnedor.otf.core.model.CatalogProduct;

/**
 * Catalog list callbacks: a product or its buy button was tapped, or a constructor row, given by id.
 */
public interface ProductListener {

	void onProductClick(CatalogProduct item);
	void onConstructorClick(int constructorId);
	void onBuyClick(CatalogProduct item);

}
