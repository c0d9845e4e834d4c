/*
 * Receives CatalogProduct entries under productItems, alongside the inherited success and error
 * fields.
 */
package ru.dalnedor.otf.core.model.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.CatalogProduct;

public class PromoItemsResult extends CommonResult {

    @Expose
    @SerializedName("productItems")
    private List<CatalogProduct> productItems;

    /**
     * Returns null if productItems is missing, since no list is created up front.
     */
    public List<CatalogProduct> getProductItems() {
        return productItems;
    }

    @Override
    public String toString() {
        return "PromoItemsResult{" +
                "productItemList=" + productItems +
                '}';
    }
}
