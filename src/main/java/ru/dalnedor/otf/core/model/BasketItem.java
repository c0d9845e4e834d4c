/*
 * Holds one product line of the basket in app memory: the catalog product, its quantity, price
 * texts, chosen modifiers and a random temp id. The temp id later becomes the generatedID of a
 * BasketProduct. The display helpers pick the name and modifier text to show, and isModifiersEqual
 * compares modifier sets by id and count. Unlike the request classes, it has no Gson annotations.
 */
package ru.dalnedor.otf.core.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BasketItem {

    public CatalogProduct productItem = null;

    /**
     * Public, and also reached through getCount and setCount.
     */
    public int count = 0;

    private String totalPrice = "";

    private String beforePrice;

    private String modifiersText;

    // Список выбранных модификаторов
    private List<SimpleModItem> modifiers = null;

    /**
     * Drawn from the full int range, so it may be negative. Both constructors draw a fresh value,
     * and setTempId can replace it.
     */
    private int tempId = 0;

    /**
     * Copied into BasketProduct as its isPersistent flag.
     */
    private boolean selected = false;

    /**
     * Leaves productItem null, so getDisplayName and getModifiersText need it set before they are
     * called.
     */
    public BasketItem() {
        Random r = new Random();
        this.tempId = r.nextInt();
    }

    public BasketItem(CatalogProduct productItem, int count, String totalPrice) {
        Random r = new Random();
        this.tempId = r.nextInt();

        this.productItem = productItem;
        this.count = count;
        this.totalPrice = totalPrice;
    }

    public String getBeforePrice() {
        return this.beforePrice;
    }

    public int getCount() {
        return this.count;
    }

    public int getTempId() {
        return this.tempId;
    }

    /**
     * Creates an empty list on the first call and keeps it, so items a caller adds to the returned
     * list stay attached to this line.
     */
    public List<SimpleModItem> getModifiers() {
        if (this.modifiers == null) {
            this.modifiers = new ArrayList<SimpleModItem>();
        }

        return this.modifiers;
    }

    /**
     * When the product takes its id from a modifier and exactly one modifier is selected, that
     * modifier's name is shown in place of the product name.
     */
    public String getDisplayName() {
        if (getProductItem().isIdFromModifier() && getProductItem().getSelectedModifiers().size() == 1) {
            return getProductItem().getSelectedModifiers().get(0).getName();
        }

        return getProductItem().getName();
    }

    public CatalogProduct getProductItem() {
        return this.productItem;
    }

    /**
     * Returns "" in the same single-modifier case as getDisplayName, because the name already
     * shows that modifier. Also returns "" for a null or empty text.
     */
    public String getModifiersText() {
        if (getProductItem().isIdFromModifier() && getProductItem().getSelectedModifiers().size() == 1) {
            return "";
        }

        if (this.modifiersText == null || this.modifiersText.isEmpty()) {
            return "";
        }

        return this.modifiersText;
    }

    public String getTotalPrice() {
        return this.totalPrice;
    }

    /*
     * Сравнение списков модификаторов
     */
    public boolean isModifiersEqual(List<SimpleModItem> modList) {
        // A null list counts as empty, so null and an empty list compare equal.
        int len1 = (this.modifiers == null) ? 0 : this.modifiers.size();
        int len2 = (modList == null) ? 0 : modList.size();

        // Если модификаторов нет и там и там
        if (len1 == 0 && len2 == 0) {
            return true;
        }

        // Количество искомых модификаторов == длина списка
        int len = 0;
        // Lists of different sizes are never equal. For equal sizes, each own entry counts once if
        // the other list has an entry with the same id and count. Own (5,1),(7,2) against
        // (7,2),(5,1) gives 2 and true; against (5,1),(7,3) it gives 1 and false.
        if (len1 == len2) {
            for (SimpleModItem modItem1 : this.modifiers) {
                boolean isFound = false;

                for (SimpleModItem modItem2 : modList) {
                    if (modItem2.getId() == modItem1.getId() && modItem2.getCount() == modItem1.getCount()) {
                        isFound = true;
                    }
                }

                if (isFound) {
                    len++;
                }
            }

            if (len1 == len) {
                return true;
            }
        }

        return false;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setBeforePrice(String beforePrice) {
        this.beforePrice = beforePrice;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setModifiersText(String modifiersText) {
        this.modifiersText = modifiersText;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    public void setModifiers(List<SimpleModItem> list) {
        this.modifiers = list;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        return "BasketItem{" +
                "productItem=" + productItem +
                ", count=" + count +
                ", totalPrice='" + totalPrice + '\'' +
                ", beforePrice='" + beforePrice + '\'' +
                ", modifiersList=" + modifiers +
                '}';
    }
}
