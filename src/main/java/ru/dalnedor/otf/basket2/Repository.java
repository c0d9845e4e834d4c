/*
 * Holds the loaded catalogue and related lists in static fields shared by the whole app:
 * categories, products, modifier groups and modifiers, pickup points, orders, promos, regions and
 * constructors. Setters replace a list as a whole. The list getters create an empty list on first
 * use, so they return an empty list rather than null. Lookups by id scan a list and return null
 * when nothing matches. collectSyncItems flattens the displayed categories into one list of typed
 * rows, writing row type and category index onto the shared objects themselves.
 */
package ru.dalnedor.otf.basket2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.koin.java.KoinJavaComponent;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.checkout.model.PickupPoint;
import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.core.model.CatalogItem;
import ru.dalnedor.otf.core.model.CatalogSection;
import ru.dalnedor.otf.core.model.Category;
import ru.dalnedor.otf.core.model.ConstructorItem;
import ru.dalnedor.otf.core.model.ConstructorSimple;
import ru.dalnedor.otf.core.model.ModGroupItem;
import ru.dalnedor.otf.core.model.ModItem;
import ru.dalnedor.otf.core.model.OrderSummary;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.otf.core.model.Region;
import ru.dalnedor.otf.core.model.Section;
import ru.dalnedor.otf.core.model.SectionCell;

public class Repository {

  public static String TAG = "OTF_Repository";

  //ROOT ENTITIES
  private static List<Category> groups;
  private static List<CatalogProduct> products;
  private static List<ModGroupItem> modGroups;
  private static List<ModItem> mods;
  private static List<PickupPoint> pickupPoints;
  private static List<OrderSummary> orders;
  private static List<CatalogSection> promos;
  private static List<Region> regions;
  private static List<ConstructorItem> constructors;

  public static boolean loaded = false;

  public static void setModGroups(List<ModGroupItem> newModGroups) {
    modGroups = newModGroups;
  }

  public static void setMods(List<ModItem> newMods) {
    mods = newMods;
  }

  public static void setOrders(List<OrderSummary> newOrders) {
    orders = newOrders;
  }

  /**
   * Setting exactly one pickup point also selects it in the basket. Because the check reads
   * through getPickupPoints, a null argument counts as zero points.
   */
  public static void setPickupPoints(List<PickupPoint> pickupPoints) {
    Repository.pickupPoints = pickupPoints;
    if (getPickupPoints().size() == 1) {
      App.Companion.resolveBasket().setPickupPoint(getPickupPoints().get(0));
    }
  }

  public static void setProducts(List<CatalogProduct> products) {
    Repository.products = products;
  }

  public static void setRegions(List<Region> regions) {
    Repository.regions = regions;
  }

  public static void setPromos(List<CatalogSection> promos) {
    Repository.promos = promos == null ? new ArrayList<>() : promos;
  }

  /**
   * Built from the product lists of the displayed categories, not from the products field, so it
   * can differ from getProducts.
   */
  public static List<CatalogProduct> getAllProducts() {
    List<Category> groups = getActiveGroups();
    List<CatalogProduct> products = new ArrayList<>();
    for (Category category : groups) {
      products.addAll(category.getProductItems());
    }
    return products;
  }

  /**
   * Rows for each displayed category, in order: the category itself (type 1), its constructors
   * (type 4), its products (type 5 if shown as a button, else 2) minus those whose id string is on
   * the stored stop list, then a closing CatalogItem of type 3. Category number is the index among
   * displayed categories; a first category with one constructor and two products yields rows 1, 4,
   * 2, 2, 3, all numbered 0.
   */
  public static List<CatalogItem> collectSyncItems() {
    List<CatalogItem> items = new ArrayList<>();
    List<String> stopList = UserPrefs.getStoplist((Application) KoinJavaComponent.get(Application.class));
    List<Category> groups = Repository.groups.stream().filter(Category::isDisplayOnMainScreen).collect(Collectors.toList());

    for (int i = 0; i < groups.size(); i++) {
      Category group = groups.get(i);
      // These setters change the shared objects, so every other reader sees the values written
      // here.
      group.setItemType(1);
      group.setCategoryId(group.getId());
      group.setCategoryNumber(i);
      items.add(group);
      for (ConstructorSimple item : group.getConstructorItems()) {
        item.setItemType(4);
        item.setCategoryNumber(i);
        items.add(item);
      }
      for (CatalogProduct item : group.getProductItems()) {
        item.setItemType(item.isShowAsButton() ? 5 : 2);
        item.setCategoryId(group.getId());
        item.setCategoryNumber(i);
        if (!stopList.contains(String.valueOf(item.getId()))) {
          items.add(item);
        }
      }
      items.add(new CatalogItem(3, group.getId(), i));
    }
    return items;
  }

  public static ConstructorItem getConstructorById(int id) {
    Log.d(TAG, "begin getConstructorById");
    for (ConstructorItem constructor : getConstructorsList()) {
      if (constructor.getId() == id) {
        return constructor;
      }
    }
    return null;
  }

  public static List<ConstructorItem> getConstructorsList() {
    Log.d(TAG, "begin getConstructorsList");
    if (constructors==null) {
      constructors = new ArrayList<>();
    }
    return constructors;
  }

  public static List<Category> getActiveGroups() {
    List<Category> result = new ArrayList<>();
    List<Category> categories = getGroups();
    for (int index = 0; index < categories.size(); index++) {
      Category category = categories.get(index);
      if (category.isDisplayOnMainScreen()) {
        result.add(category);
      }
    }
    return result;
  }

  public static List<Category> getGroups() {
    if (groups == null) {
      groups = new ArrayList<>();
    }
    return groups;
  }

  public static ModGroupItem getModGroupById(int id) {
    for (ModGroupItem group : getModGroups()) {
      if (group.getId() == id) {
        return group;
      }
    }
    return null;
  }

  public static List<ModGroupItem> getModGroups() {
    if (modGroups == null) {
      modGroups = new ArrayList<>();
    }
    return modGroups;
  }

  public static List<ModItem> getMods() {
    if (mods == null) {
      mods = new ArrayList<>();
    }
    return mods;
  }

  /**
   * Returns clones so callers can change a modifier without touching the shared copy; a modifier
   * listing the id twice is added once because of the break.
   */
  public static List<ModItem> getModsByGroupId(Integer id) {
    List<ModItem> mods = getMods();
    List<ModItem> result = new ArrayList<>();
    for (ModItem mod : mods) {
      for (Integer groupId : mod.getGroups()) {
        if (groupId.equals(id)) {
          result.add(mod.clone());
          break;
        }
      }
    }
    return result;
  }

  public static OrderSummary getOrderById(int id) {
    return getOrders().stream().filter(order -> order.getId() == id).findFirst().orElse(null);
  }

  public static List<OrderSummary> getOrders() {
    if (orders == null) {
      orders = new ArrayList<>();
    }
    return orders;
  }

  public static PickupPoint getAddressById(int id) {
    return getPickupPoints().stream().filter(pickupPoint -> pickupPoint.getId() == id).findFirst().orElse(null);
  }

  public static List<PickupPoint> getPickupPoints() {
    if (pickupPoints == null) {
      pickupPoints = new ArrayList<>();
    }
    return pickupPoints;
  }

  /**
   * Searches every category, including ones hidden from the main screen, and returns the first
   * product with that id.
   */
  public static CatalogProduct getProductFromGroupsById(int id) {
    for (Category category : getGroups()) {
      for (CatalogProduct item : category.getProductItems()) {
        if (item.getId() == id) {
          return item;
        }
      }
    }
    return null;
  }

  /**
   * Searches the separately set products list, which may not hold the same objects as the
   * categories.
   */
  public static CatalogProduct getProductById(int id) {
    return getProducts().stream().filter(p -> p.getId() == id).findFirst().orElse(null);
  }

  public static List<CatalogProduct> getProducts() {
    if (products == null) {
      products = new ArrayList<>();
    }
    return products;
  }

  public static List<Region> getRegions() {
    if (regions == null) {
      regions = new ArrayList<>();
    }
    return regions;
  }

  /**
   * Returns the first address marked selected, falls back to the first stored address, and returns
   * null only when the list is empty.
   */
  public static Address getSelectedLocation(Context context) {
    List<Address> addressList = UserPrefs.getAddressList(context);
    Optional<Address> first = addressList.stream().filter(Address::isSelected).findFirst();
    if (first.isPresent()) {
      return first.get();
    } else if (!addressList.isEmpty()) {
      return addressList.get(0);
    }
    return null;
  }

  public static CatalogSection getPromoById(int id) {
    // Uses the field directly; setPromos turns null into an empty list, but this throws if
    // promos was never set.
    for (CatalogSection promo : promos) {
      if (promo.getId() == id) {
        return promo;
      }
    }
    return null;
  }

  public static List<CatalogSection> getPromos() {
    if (promos == null) {
      promos = new ArrayList<>();
    }
    return promos;
  }

  /**
   * Before storing, links every cell to the section that holds it so the cell can reach that
   * section later; null is stored as an empty list.
   */
  public static void setConstructors(List<ConstructorItem> constructors) {
    if (constructors==null) {
      constructors = new ArrayList<>();
    } else {
      for (ConstructorItem constructor : constructors) {
        for (Section section : constructor.getCategoryItems()) {
          for (SectionCell cell : section.getCells()) {
            cell.setParentSection(section);
          }
        }
      }
    }
    Repository.constructors = constructors;
  }

  /**
   * null is stored as an empty list, so getGroups and getActiveGroups never see null after this
   * call.
   */
  public static void setGroups(List<Category> groups) {
    Repository.groups = groups == null ? new ArrayList<>() : groups;
  }
}
