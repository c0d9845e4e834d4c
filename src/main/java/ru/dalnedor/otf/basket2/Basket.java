/*
 * Keeps the client-side basket: regular products, additional products, accessories and configured
 * (constructor) products, plus the delivery choice, the note and the prices last reported by the
 * server. The add methods log analytics events and merge repeat adds into existing entries.
 * toBasketRequest and the *AsMaps methods turn the contents into outgoing data. loadFromSnapshot
 * takes a server BasketResponse back in: it copies its prices and reconciles each local list with
 * the server's lists. The usual cycle is to edit locally, send a request, then load the response.
 * setPickupPoint also writes the pickup point's stop list into user preferences.
 */
package ru.dalnedor.otf.basket2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import lib.data.collection.MapList;
import lib.data.collection.ParamMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import org.koin.java.KoinJavaComponent;

import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.checkout.Analytics;
import ru.dalnedor.otf.checkout.model.PickupPoint;
import ru.dalnedor.otf.core.model.AdditionalCategory;
import ru.dalnedor.otf.core.model.AdditionalProduct;
import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.core.model.BasketConstructor;
import ru.dalnedor.otf.core.model.BasketItem;
import ru.dalnedor.otf.core.model.BasketObject;
import ru.dalnedor.otf.core.model.BasketProduct;
import ru.dalnedor.otf.core.model.ConstructorItem;
import ru.dalnedor.otf.core.model.DeliveryMethod;
import ru.dalnedor.otf.core.model.ProductItem;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.otf.core.model.ProductType;
import ru.dalnedor.otf.core.model.Region;
import ru.dalnedor.otf.core.model.Section;
import ru.dalnedor.otf.core.model.SectionCell;
import ru.dalnedor.otf.core.model.SimpleModItem;
import ru.dalnedor.otf.core.model.response.BasketResponse;

public class Basket {
    /**
     * Discount text copied from the server in loadFromSnapshot; clear leaves it as it is.
     */
    private String discountSum;
    private Address deliveryAddress; // адрес, только для доставки
    private DeliveryMethod deliveryType;
    private Long timestamp; // timestamp доставки
    private Region region;
    /**
     * The same product can appear here more than once when its selected modifiers differ, and each
     * entry has its own random temp id.
     */
    private List<BasketItem> regularProducts;
    private List<BasketItem> additionalProducts;
    private String note;
    private boolean confirmed;
    private PickupPoint pickupPoint; // адрес самовывоза
    private List<AdditionalCategory> promotions;
    /**
     * Both prices come from the server response in loadFromSnapshot and go back to 0 in clear;
     * neither is computed locally from the entry prices.
     */
    private float totalPrice;
    private float noDeliveryPrice;
    private String totalPriceDescription;
    private String deliveryPriceDescription;
    private String source;
    /**
     * Starts at 1 and returns to 1 in clear; toBasketRequest does not send it.
     */
    private int cutleryCount;
    private final String tag = "otf_basket";
    private String basketId;

    public Basket(Context context) {
        this.note ="";
        this.source ="";
        this.totalPrice = 0;
        this.deliveryPriceDescription = "";
        // The accessories field is declared further down but still starts as an empty list here.
        // All lists start empty, not null.
        this.accessories = new ArrayList<>();
        // The delivery type starts as PICKUP only when the stored delivery type equals 2; any
        // other stored value gives DELIVERY.
        this.deliveryType = ParamStorage.getDeliveryType(context) == 2
                ? DeliveryMethod.PICKUP
                : DeliveryMethod.DELIVERY;
        this.cutleryCount = 1;
        this.additionalProducts = new ArrayList<>();
        this.promotions = new ArrayList<>();
        this.configuredProducts = new ArrayList<>();
        this.regularProducts = new ArrayList<>();

    }

    public PickupPoint getPickupPoint() {
        return pickupPoint;
    }

    /**
     * Each regular entry becomes a map with the product id, the count and a list of its modifiers,
     * each with id, count and name. Temp ids and prices are left out, and an empty basket gives an
     * empty MapList.
     */
    public MapList regularProductsAsMaps() {
        MapList data = new MapList();
        for (int i = 0; i < regularProducts.size(); i++) {
            BasketItem product = regularProducts.get(i);
            ParamMap map = new ParamMap();
            map.put("id", product.productItem.getId());
            map.put("count", product.count);
            MapList modifiers = new MapList();
            for (SimpleModItem modifier : product.getModifiers()) {
                HashMap<String, Object> m = new ParamMap();
                m.put("id", modifier.getId());
                m.put("count", modifier.getCount());
                m.put("name", modifier.getName());
                modifiers.add(m);
            }
            map.put("modifiers", modifiers);
            data.add(map);
        }
        return data;
    }

    public String getNote() {
        return note;
    }

    public Region getRegion() {
        return region;
    }

    /**
     * The id is created lazily on first use and then kept for the whole session. clear replaces
     * it, so a cleared basket starts a new session id.
     */
    public String getBasketId() {
        if (basketId == null)
            basketId = UUID.randomUUID().toString();
        return basketId;
    }

    /**
     * A null list is replaced by an empty one, so callers can iterate without a null check.
     */
    public List<AdditionalCategory> getPromotions() {
        if (promotions == null)
            promotions = new ArrayList<>();
        return promotions;
    }

    /**
     * The label is built from getTotalCount, so accessories are not counted; a total of zero gives
     * an empty string.
     */
    public String getItemCountLabel() {
        int s = getTotalCount();
        String stuff = "";
        if (s > 0) {
            stuff = s + " товар";
            // From 1 to 20, only 2, 3 and 4 take "а" and 5 and up take "ов": 1 gives "1 товар", 3
            // gives "3 товара" and 12 gives "12 товаров".
            if ((s > 0 && s <= 20)) {
                if (s == 2 || s == 3 || s == 4) stuff += "а";
                if (s <= 4)
                    return stuff;
                else
                    stuff += "ов";
            } else if (s <= 20) {
                return stuff;
            } else {
                // Russian plural forms follow the last digit above 20, and 11-19 of each hundred take
                // "ов". For example, 21 gives "21 товар", 23 gives "23 товара", 25 and 30 give
                // "25 товаров" and "30 товаров", and 111 gives "111 товаров".
                int o = s % 100 / 10 == 1 ? 0 : Math.abs(s) % 100 % 10;
                if (o == 2 || o == 3 || o == 4) stuff += "а";
                if (o >= 1 && o <= 4)
                    return stuff;
                else
                    stuff += "ов";
            }
        }
        return stuff;
    }

    public float getNoDeliveryPrice() {
        return noDeliveryPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    /**
     * The server's total, delivery included (totalPrice), as a price text.
     */
    public String getFormattedTotalWithDelivery() {
        return AppUtils.formatPrice(totalPrice);
    }


    public String getTotalPriceDescription() {
        return totalPriceDescription;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Removes every accessory with this temp id, not just the first. removeIf became available on
     * Android API 24 (N); older versions do the same removal with an explicit iterator.
     */
    public void removeAccessoriesById(int tempId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            accessories.removeIf(p -> p.getTempId() == tempId);
        } else {
            Iterator<BasketItem> iterator = accessories.iterator();
            while (iterator.hasNext()) {
                BasketItem bi = iterator.next();
                if (bi.getTempId() == tempId) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Matches on the product id, not the temp id, so every additional entry of that product is
     * removed.
     */
    public void removeAdditionalProductById(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            additionalProducts.removeIf(p -> p.productItem.getId() == id);
            Log.d("DBG", "removeAdditionalProductById: ");
        } else {
            Iterator<BasketItem> iterator = additionalProducts.iterator();
            while (iterator.hasNext()) {
                BasketItem bi = iterator.next();
                if (bi.productItem.getId() == id) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Drops each regular entry whose product id the Repository no longer returns, and returns true
     * when at least one entry was removed.
     */
    public boolean removeUnavailableProducts() {
        List<Integer> forRemove = new ArrayList<>();
        boolean result = false;
        for (int i = 0; i < this.regularProducts.size(); i++) {
            CatalogProduct product = Repository.getProductById(regularProducts.get(i).getProductItem().getId());
            if (product == null) {
                forRemove.add(i);
            }
        }

        // remove from the end so that the remaining indices stay valid
        Collections.reverse(forRemove);
        for (Integer index : forRemove) {
            // intValue selects List.remove(int). Passing the Integer itself would call
            // remove(Object), which looks for an element equal to the number instead.
            regularProducts.remove(index.intValue());
            result = true;
        }

        return result;
    }

    /**
     * The id is matched three ways in turn: regular entries by temp id, configured products by
     * tempIdProduct, then regular entries by product id. Passing a product id therefore also
     * removes all regular entries of that product.
     */
    public void removeAllById(int id) {
        if (regularProducts == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            regularProducts.removeIf(p -> p.getTempId() == id);
        } else {
            Iterator<BasketItem> iterator = regularProducts.iterator();
            while (iterator.hasNext()) {
                BasketItem bi = iterator.next();
                if (bi.getTempId() == id) {
                    iterator.remove();
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuredProducts.removeIf(p -> p.getTempIdProduct() == id);
        } else {
            Iterator<ConstructorItem> iterator = configuredProducts.iterator();
            while (iterator.hasNext()) {
                ConstructorItem ci = iterator.next();
                if (ci.getTempIdProduct() == id) {
                    iterator.remove();
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            regularProducts.removeIf(p -> p.productItem.getId() == id);
        } else {
            Iterator<BasketItem> iterator = this.regularProducts.iterator();
            while (iterator.hasNext()) {
                BasketItem bi = iterator.next();
                if (bi.productItem.getId() == id) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Only the first accessory with this product id changes, and a quantity of 0 removes it. The
     * loop breaks right after remove, so the shifted indices are never used. An id that is not in
     * the list changes nothing.
     */
    public void updateAccessoryQuantity(int id, int quantity) {
        for (int i = 0; i < this.accessories.size(); i++) {
            BasketItem p = accessories.get(i);
            if (p.productItem.getId() == id) {
                if (quantity == 0) {
                    accessories.remove(i);
                } else {
                    accessories.get(i).setCount(quantity);
                }
                break;
            }
        }
    }

    /**
     * Same rules as updateAccessoryQuantity, applied to the additional entries.
     */
    public void updateAdditionalQuantity(int id, int quantity) {
        for (int i = 0; i < this.additionalProducts.size(); i++) {
            BasketItem p = additionalProducts.get(i);
            if (p.productItem.getId() == id) {
                if (quantity == 0) {
                    additionalProducts.remove(i);
                } else {
                    additionalProducts.get(i).setCount(quantity);
                }
                break;
            }
        }
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setDeliveryAddress(Address deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDeliveryType(DeliveryMethod deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * A repeat add with the same product id and equal modifiers only raises the existing count; it
     * skips the minimal count and leaves the price text alone. A new entry gets count max(count,
     * minimal count) and a per-unit price text: product price plus each modifier's count times its
     * price, e.g. 100 + 2 × 15 = 130, whatever the count. One analytics event is logged per
     * requested piece in both cases.
     */
    public void addAccessory(CatalogProduct product, int count) {
        // The list is null after clear, so it is created again here.
        if (accessories == null) accessories = new ArrayList<>();
        BasketItem bi = new BasketItem(product, count, AppUtils.formatPrice(count * product.getPrice()));
        for (int i = 0; i < count; i++) {
            analytics.logAddToCartDetailed(product);
        }
        for(int i = 0; i < this.accessories.size(); i++) {
            BasketItem p = this.accessories.get(i);
            if(p.productItem.getId() == product.getId() && p.isModifiersEqual(product.getSelectedModifiers())) {
                p.count += count;
                return;
            }
        }

        bi.setModifiers(product.getSelectedModifiers());
        bi.setCount(Math.max(count, product.getMinimalCount()));
        float totalPrice = product.getPrice();

        for (SimpleModItem mod: bi.getModifiers()) {
            totalPrice += mod.getCount() * mod.getPrice();
        }
        bi.setTotalPrice(AppUtils.formatPrice(totalPrice));
        accessories.add(bi);
    }

    public void setCutleryCount(int cutleryCount) {
        this.cutleryCount = cutleryCount;
    }

    /**
     * Entries are matched by product id only, ignoring modifiers. On a match the count grows and
     * the price text is set to the price of the added pieces only: adding 1 at 50 to an entry of 2
     * gives count 3 and a price text for 50. A new entry gets at least the product's minimal
     * count. Each requested piece logs one analytics event.
     */
    public void addAdditionalProduct(CatalogProduct product, int count) {
        String tp = AppUtils.formatPrice(count * product.getPrice());
        Log.d(tag, "totalPriceProduct: " + tp);
        BasketItem bi = new BasketItem(product, count, tp);
        for (int i = 0; i < count; i++) {
            analytics.logAddToCart(product);
        }
        int id = product.getId();
        Log.d(tag, "В корзине добавок уже элементов: " + additionalProducts.size() + ". Добавить надо id: " + id);
        for(int i = 0; i < additionalProducts.size(); i++) {
            BasketItem bi1 = additionalProducts.get(i);
            CatalogProduct product1 = bi1.productItem;
            if(product1.getId() == id) {
                Log.d(tag, "Найден продукт в корзине с идентификатором: " + product1.getId());
                bi1.count += count;
                bi1.setTotalPrice(tp);
                return;
            }
        }
        bi.setCount(Math.max(count, product.getMinimalCount()));
        additionalProducts.add(bi);
        Log.d(tag, "В корзине дополнительных продуктов уже элементов: " + additionalProducts.size());
    }

    public void setPickupPoint(PickupPoint pickupPoint) {
        this.pickupPoint = pickupPoint;
        // No Context is passed in, so the Application from Koin is used to save the point's stop
        // list, or null when the point is cleared.
        Context ctx = KoinJavaComponent.get(Application.class);
        UserPrefs.setStoplist(pickupPoint != null ? pickupPoint.getStopList() : null, ctx);
    }

    public void addAdditionalFromModel(ProductItem product, int count) {
        CatalogProduct p = new CatalogProduct(product);
        p.setProductType(ProductType.ADDITIONAL_PRODUCT);
        addAdditionalProduct(p, count);
    }

    /**
     * Regular entries are searched first, by product id, then configured products, by
     * tempIdProduct. Items from buildConfiguredProductList carry tempIdProduct as their id, so
     * their id reaches the second loop unless a regular entry has the same id. Count 0 removes the
     * entry, and only the first match changes.
     */
    public void updateItemCount(int id, int count) {
        for(int i = 0; i < this.regularProducts.size(); i++) {
            BasketItem p = this.regularProducts.get(i);
            if(p.productItem.getId() == id) {
                if(count == 0)
                    this.regularProducts.remove(i);
                else
                    this.regularProducts.get(i).setCount(count);
                return;
            }
        }

        for (int i = 0; i < this.configuredProducts.size(); i++) {
            ConstructorItem c = this.configuredProducts.get(i);
            if (c.getTempIdProduct() == id) {
                if (count == 0)
                    configuredProducts.remove(i);
                else
                    configuredProducts.get(i).setCount(count);
                return;
            }
        }
    }

    /**
     * The ConstructorItem is added once with the chosen count, and one analytics event is logged
     * per piece.
     */
    public void addConfiguredProduct(ConstructorItem product, int count) {
        product.setCount(count);
        getConfiguredProducts().add(product);
        for (int i = 0; i < count; i++) {
            analytics.logAddConstructorToCart(product);
        }
    }
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * As in addAccessory, a repeat add with the same product id and equal modifiers only raises
     * the existing count. A new entry also gets a random temp id. That temp id is the key
     * applyRegularFromList matches against the server's generated id, and the one removeAllById
     * removes by.
     */
    public void addRegularProduct(CatalogProduct product, int count) {
        BasketItem bi = new BasketItem(product, count, AppUtils.formatPrice(count * product.getPrice()));
        for (int i = 0; i < count; i++) {
            analytics.logAddToCartDetailed(product);
        }

        for (int x = 0; x < regularProducts.size(); x++) {
            BasketItem p = regularProducts.get(x);
            if (p.productItem.getId() == product.getId() && p.isModifiersEqual(product.getSelectedModifiers())) {
                p.count += count;
                return;
            }
        }

        // nextInt can return any int, negative values included.
        bi.setTempId(new Random().nextInt());
        bi.setModifiers(product.getSelectedModifiers());
        bi.setCount(Math.max(count, product.getMinimalCount()));
        float totalPrice = product.getPrice();

        for (SimpleModItem mod : bi.getModifiers()) {
            totalPrice += mod.getCount() * mod.getPrice();
        }
        bi.setTotalPrice(AppUtils.formatPrice(totalPrice));

        // Each selected modifier gives one line, with " ×n" only when its count is above 1: Sauce
        // with count 1 and Cheese with count 2 give "Sauce\nCheese ×2\n".
        StringBuilder modifiers = new StringBuilder();
        List<SimpleModItem> mods = product.getSelectedModifiers();
        for(SimpleModItem m : mods)  {
            modifiers.append(m.getName());
            if(m.getCount() > 1) {
                modifiers.append(" \u00D7").append(m.getCount());
            }
            modifiers.append("\n");
        }

        bi.setModifiersText(modifiers.toString());
        regularProducts.add(bi);
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void addRegularFromModel(ProductItem product, int count) {
        // Failing here with a clear message is preferable to a later failure inside the
        // CatalogProduct copy.
        Objects.requireNonNull(product, "Basket: add product == null");
        CatalogProduct p = new CatalogProduct(product);
        addRegularProduct(p, count);
    }

    /**
     * A null list is stored as empty. For each additional entry every category is checked, and the
     * break leaves only the current category. A matching product in a later category therefore
     * overwrites the price text set by an earlier one.
     */
    public void applyPromotions(List<AdditionalCategory> promotions) {
        this.promotions = promotions != null ? promotions : new ArrayList<AdditionalCategory>() ;
        for (BasketItem bi: getAdditionalProducts()) {
            for (AdditionalCategory ap: this.promotions) {
                for (ProductItem p: ap.getProductItems()) {
                    if (p.getId() == bi.productItem.getId()) {
                        bi.setTotalPrice(p.getPriceDescription());
                        break;
                    }
                }
            }
        }
    }

    /**
     * accessories is set to null instead of being cleared. syncAccessories, toBasketRequest and the
     * other readers of the list handle that, and syncAccessories and addAccessory create it again.
     */
    public void clear() {
        getRegularProducts().clear();
        getAdditionalProducts().clear();
        accessories = null;
        getConfiguredProducts().clear();
        // deliveryType, deliveryAddress, timestamp and discountSum are not reset here and keep
        // their values.
        region = null;
        pickupPoint = null;
        note = "";
        confirmed = false;
        totalPrice = 0f;
        totalPriceDescription = "";
        deliveryPriceDescription = "";
        source = "";
        noDeliveryPrice = 0;
        cutleryCount = 1;
        basketId = UUID.randomUUID().toString();
    }

    /**
     * Server totals are copied first. applyPromotions then sets promotion price texts on the
     * additional entries already held, before applyAdditionalFromList adds any new ones; new
     * entries get their price text from addAdditionalProduct instead. Regular entries and
     * accessories are reconciled after that.
     */
    public void loadFromSnapshot(BasketResponse response) {
        this.totalPrice = response.getTotalPrice();
        this.totalPriceDescription = response.getTotalPriceDescription();
        this.deliveryPriceDescription = response.getDeliveryPriceDescription();
        this.noDeliveryPrice = response.getNoDeliveryPrice();
        this.discountSum = response.getDiscountSum();
        applyPromotions(response.getAdditionalProducts());
        applyRegularFromList(response.getProductItems());
        applyAdditionalFromList(response.getAdditionalProducts());
        syncAccessories(response.getAccessories());
    }

    /**
     * Returns null after clear until syncAccessories or addAccessory runs again.
     */
    public List<BasketItem> getAccessories() {
        return accessories;
    }

    /**
     * Local accessories are matched to server ones by product id and take the server's count,
     * price text and persistent flag. Unmatched temp ids are collected first and removed after the
     * loop, because removing inside the for-each would break its iterator. Server accessories with
     * no local entry are added through addAccessory, which also logs its analytics events.
     */
    public void syncAccessories(List<BasketProduct> accessories) {
        if (accessories == null) accessories = new ArrayList<>();
        if (this.accessories == null) this.accessories = new ArrayList<>();
        List<Integer> forRemove = new ArrayList<>();
        for (BasketItem bi: this.accessories) {
            boolean isRemoving = true;
            for (BasketProduct p: accessories) {
                if (bi.productItem.getId() == p.getId()) {
                    bi.setCount(p.getCount());
                    bi.setTotalPrice(p.getPriceDescription());
                    bi.setSelected(p.isPersistent());
                    isRemoving = false;
                    break;
                }
            }
            if (isRemoving) {
                forRemove.add(bi.getTempId());
            }
        }

        for (Integer index : forRemove) {
            removeAccessoriesById(index);
        }

        for (BasketProduct p: accessories) {
            if (getAccessoryCountById(p.getId()) == 0) {
                CatalogProduct product = new CatalogProduct(p);
                product.setProductType(ProductType.ACCESSORY);
                addAccessory(product, p.getCount());
            }
        }
    }

    /**
     * Created in the constructor and set to null by clear, so readers must allow for null.
     */
    private List<BasketItem> accessories;


    /**
     * Gives id and count per accessory; a null list gives an empty MapList.
     */
    public MapList accessoriesAsMaps() {
        MapList data = new MapList();
        for (int i = 0; accessories != null && i < accessories.size(); i++) {
            BasketItem product = accessories.get(i);
            ParamMap map = new ParamMap();
            map.put("id", product.productItem.getId());
            map.put("count", product.count);
            data.add(map);
        }
        return data;
    }

    private List<ConstructorItem> configuredProducts;

    /**
     * A null list replaces the additional entries with an empty list. Otherwise each category is
     * read only up to its first product with count 0, and products after it are skipped. Matched
     * entries take the server's count and price text, and unmatched ones are added through
     * addAdditionalProduct. Local entries that are missing from the response are kept.
     */
    public void applyAdditionalFromList(List<AdditionalCategory> products) {
        if (products == null) {
            this.additionalProducts = new ArrayList<>();
            return;
        }
        // category
        for (AdditionalCategory ap : products) {
            boolean isFounded;
            // products in category, up to the first one with zero count
            for (int j = 0; j < ap.getProductItems().size(); j++) {
                AdditionalProduct p = ap.getProductItems().get(j);
                if (p.getCount() == 0) {break;
                }
                isFounded = false;
                for (BasketItem p2 : additionalProducts) {
                    if (p.getId() == p2.getProductItem().getId()) {
                        isFounded = true;
                        p2.setCount(p.getCount());
                        p2.setTotalPrice(p.getPriceDescription());
                        break;
                    }
                }

                if (!isFounded) {
                    addAdditionalProduct(new CatalogProduct(p), p.getCount());
                }
            }
        }
    }

    /**
     * Only id and count are given; modifiers are not included for additional entries.
     */
    public MapList additionalProductsAsMaps() {
        MapList data = new MapList();
        for (BasketItem product: additionalProducts) {
            ParamMap map = new ParamMap();
            map.put("id", product.productItem.getId());
            map.put("count", product.count);
            data.add(map);
        }
        return data;
    }

    /**
     * Local entries are matched to server products by temp id against generated id. Unmatched
     * entries are removed through removeAllById by their own temp id, so other entries of the same
     * product stay.
     */
    public void applyRegularFromList(List<BasketProduct> regularProducts) {
        // Temp ids are collected and removed after the loop, because removing while iterating
        // regularProducts would break the iterator.
        List<Integer> forRemove = new ArrayList<>();
        for (BasketItem bi: this.regularProducts) {

            boolean isRemoving = true;
            for (BasketProduct p: regularProducts) {
                if (bi.getTempId() == p.getGeneratedId()) {
                    bi.setCount(p.getCount());
                    bi.setTotalPrice(p.getPriceDescription());
                    bi.setModifiers(p.getModifiers());
                    bi.setSelected(p.isPersistent());
                    bi.setBeforePrice(p.getBeforePrice());
                    isRemoving = false;
                    break;
                }
            }
            if (isRemoving) {
                forRemove.add(bi.getTempId());
            }
        }

        for (Integer index : forRemove) {
            removeAllById(index);
        }

        // A server product is added only when no regular entry has its product id, so a second
        // entry of a product already present is not added here. addRegularProduct gives the new
        // entry a fresh random temp id and logs analytics.
        for (BasketProduct p: regularProducts) {
            if (getRegularCountById(p.getId()) == 0) {
                CatalogProduct product;
                // A product without a name is taken from the repository, or from the server entry
                // when the repository does not know it, and marked persistent. Otherwise the server
                // entry itself is turned into a product.
                if (p.getName() == null || p.getName().isEmpty()) {
                    product = Repository.getProductById(p.getId());
                    if (product == null) product = new CatalogProduct(p);
                    product.setPersistent(true);
                } else {
                    product = new CatalogProduct(p);
                }
                addRegularProduct(product, p.getCount());
            }
        }



    }

    public BasketObject toBasketRequest() {
        BasketObject request = new BasketObject();
        // getBasketId creates the session id if none exists yet.
        request.setSessionId(getBasketId());
        // The delivery way id is the enum ordinal, so reordering the DeliveryMethod constants
        // changes the number sent.
        request.setDeliveryWayId(getDeliveryType().ordinal());
        request.setDeliveryTimeTimestamp(getTimestamp());

        // Region, street and house are sent only for DELIVERY; no pickup point is put into the
        // request here.
        if (getDeliveryType() == DeliveryMethod.DELIVERY) {
            if (getRegion() != null) {
                request.setRegionId(getRegion().getId());
            }
            if (getDeliveryAddress() != null) {
                request.setStreet(getDeliveryAddress().getStreet());
                request.setHouse(getDeliveryAddress().getHome());
            }
        }

        // The note is sent as the promo code when it is not empty. This relies on note never being
        // null; the constructor and clear both set it to "".
        if (!note.isEmpty()) {
            request.setPromoCode(note);
        }

        List<BasketProduct> rp = new ArrayList<>();
        for (BasketItem bi: regularProducts) {
            rp.add(new BasketProduct(bi));
        }

        request.setProductItems(rp);
        List<BasketProduct> ap = new ArrayList<>();
        for (BasketItem bi: getAdditionalProducts()) {
            ap.add(new BasketProduct(bi));
        }
        request.setAdditionalProductItems(ap);
        List<BasketConstructor> cp = new ArrayList<>();
        for (ConstructorItem constructorItem: getConfiguredProducts()) {
            cp.add(new BasketConstructor(constructorItem));
        }
        request.setConstructorItems(cp);
        // When the local list is null after clear, the request carries null accessories rather
        // than an empty list.
        List<BasketProduct> accessories = null;
        if (getAccessories() != null) {
            accessories = new ArrayList<>();
            for (BasketItem bi1: getAccessories()) {
                accessories.add(new BasketProduct(bi1));
            }
        }
        request.setAccessories(accessories);
        return request;
    }

    /**
     * Each configured product becomes a map keyed by its tempIdProduct, with the constructor id,
     * the count and the id and count of every selected cell across all sections.
     */
    public MapList configuredProductsAsMaps () {
        MapList data = new MapList();
        Log.d(tag, "В конструкторе элементов: " + getConfiguredProducts().size());
        for (ConstructorItem product: getConfiguredProducts()){
            ParamMap map = new ParamMap();
            map.put("id", product.getTempIdProduct());
            map.put("constructor_id", product.getId());
            map.put("count", product.getCount());
            MapList productItems = new MapList();
            for (Section section: product.getCategoryItems()) {
                for (SectionCell cell: section.getCells()) {
                    if (cell.isSelected()) {
                        HashMap<String, Object> map2 = new ParamMap();
                        map2.put("id", cell.getId());
                        map2.put("count", cell.getCountProduct());
                        productItems.add(map2);
                        Log.d(tag, "Добавлен продукт");
                    }
                }
            }
            map.put("productItems", productItems);
           data.add(map);
        }
        return data;
    }

    public List<ConstructorItem> getConfiguredProducts() {
        if (configuredProducts == null) {
            configuredProducts = new ArrayList<>();
        }
        return configuredProducts;
    }

    /**
     * Returns the count of the first accessory with this product id, or 0 when there is none or
     * the list is null. syncAccessories treats 0 as not yet present.
     */
    public int getAccessoryCountById(int id) {
        if (accessories == null) return 0;
        for (BasketItem product: accessories) {
            if (product.productItem.getId() == id) {
                return product.count;
            }
        }
        return 0;
    }

    /**
     * Counts pieces, not entries, of regular, additional and configured products; accessories are
     * left out. Configured counts are read through buildConfiguredProductList, which rebuilds the
     * display items on every call.
     */
    public int getTotalCount() {
        int count = 0;
        for (BasketItem basketItem: regularProducts) {
            count += basketItem.count;
        }

        for (BasketItem basketItem: additionalProducts) {
            count += basketItem.count;
        }

        for (BasketItem basketItem: buildConfiguredProductList()) {
            count += basketItem.count;
        }

        return count;
    }

    /**
     * Only the first entry with this product id counts, so a product held twice with different
     * modifiers reports the first entry's count.
     */
    public int getRegularCountById(int id) {
        for (BasketItem product: regularProducts) {
            if (product.productItem.getId() == id) {
                return product.count;
            }
        }
        return 0;
    }

    /**
     * Counts entries without accessories; each ConstructorItem is one entry whatever its count.
     */
    public int getEntryCount() {
        return regularProducts.size() + additionalProducts.size() + getConfiguredProducts().size();
    }

    public Address getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryPriceDescription() {
        return deliveryPriceDescription;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public DeliveryMethod getDeliveryType() {
        return deliveryType;
    }

    public String getDiscountSum() {
        return discountSum;
    }

    public int getCutleryCount() {
        return cutleryCount;
    }

    public List<BasketItem> getAdditionalProducts() {
        if (additionalProducts == null) {
            additionalProducts = new ArrayList<>();
        }
        return additionalProducts;
    }

    /**
     * Builds fresh display items, so changing them does not change configuredProducts. Each item
     * gets tempIdProduct as its product id, the constructor text, the image, the calculated price
     * and a price text of count times price: count 2 at 150 formats 300. Selected cells form the
     * modifiers text in the same way as in addRegularProduct.
     */
    public List<BasketItem> buildConfiguredProductList() {
        List<BasketItem> items = new ArrayList<>();
        for (ConstructorItem c: getConfiguredProducts()) {
            CatalogProduct product = new CatalogProduct();
            product.setId(c.getTempIdProduct());
            StringBuilder modifiers = new StringBuilder();
            for (Section section: c.getCategoryItems()) {
                List<SectionCell>cells = section.getCells().stream().filter(SectionCell::isSelected).collect(Collectors.toList());
                if (cells.size() > 0) {
                    for (SectionCell cell: cells) {
                        modifiers
                                .append(cell.getName());
                        if (cell.getCountProduct() > 1) {
                            modifiers.append(" \u00D7").append(cell.getCountProduct());
                        }
                        modifiers.append("\n");
                    }
                }
            }

            product.setName(c.getTextStart());
            product.setImgUrl(c.getImgUrl());
            product.setPrice(c.calculateTotalPrice());
            BasketItem bi = new BasketItem();
            bi.productItem = product;
            bi.count = c.getCount();
            bi.setTotalPrice(AppUtils.formatPrice((bi.count * bi.productItem.getPrice())));
            bi.setModifiersText(modifiers.toString());
            items.add(bi);
        }
        return items;
    }

    public List<BasketItem> getRegularProducts() {
        if (regularProducts == null) {
            regularProducts = new ArrayList<>();
        }
        return regularProducts;
    }

    /**
     * Assigned in an instance initializer, which runs before the constructor body, so it is ready
     * for every add method. Koin must provide Analytics by the time a Basket is created.
     */
    private final Analytics analytics;
    {
        analytics = KoinJavaComponent.get(Analytics.class);
    }
}
