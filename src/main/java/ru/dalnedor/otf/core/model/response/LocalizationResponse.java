/*
 * Receives a block of display texts under localizations, with the inherited status fields. The
 * nested LocalizationStrings class maps each snake_case key to a string field; getLocalizations
 * hands out the whole block, and each text is read through its own getter. No field has an initial
 * value, so any text the server leaves out reads back as null.
 */
package ru.dalnedor.otf.core.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocalizationResponse extends CommonResult {
    /**
     * Null when the response has no localizations object, so callers must check it before calling
     * any LocalizationStrings getter.
     */
    @Expose
    @SerializedName("localizations")
    private LocalizationStrings localizations;

    public LocalizationStrings getLocalizations() {
        return localizations;
    }

    /**
     * A non-static inner class, so Java code can only create one through an existing
     * LocalizationResponse instance; with no setters, the texts are set only by deserialization.
     */
    public class LocalizationStrings {
        @Expose
        @SerializedName("welcome_text")
        private String welcomeText;
        @Expose
        @SerializedName("basket_empty_title")
        private String basketEmptyTitle;
        @Expose
        @SerializedName("basket_empty_subtitle")
        private String basketEmptySubtitle;
        @Expose
        @SerializedName("orders_empty_title")
        private String ordersEmptyTitle;
        @Expose
        @SerializedName("orders_empty_subtitle")
        private String ordersEmptySubtitle;
        @Expose
        @SerializedName("order_done_subtitle")
        private String orderDoneSubtitle;
        @Expose
        @SerializedName("city_title")
        private String cityTitle;
        @Expose
        @SerializedName("restaurant_title")
        private String restaurantTitle;
        @Expose
        @SerializedName("order_timer_finish_text")
        private String orderTimerFinishText;
        /**
         * Two bonus texts whose keys share the how_to_ prefix; like every field here, each stays
         * null when its key is missing.
         */
        @Expose
        @SerializedName("how_to_spend_bonus_description")
        private String howToSpendBonusDescription;
        @Expose
        @SerializedName("how_to_get_bonus_description")
        private String howToGetBonusDescription;
        @Expose
        @SerializedName("payment_method_card_courier_name")
        private String paymentMethodCardCourierName;
        /**
         * The pickup texts come from four separate keys; a response that sends only some of them
         * leaves the rest null.
         */
        @Expose
        @SerializedName("pickup")
        private String pickup;
        @Expose
        @SerializedName("pickup_point")
        private String pickupPoint;
        @Expose
        @SerializedName("pickup_point_not_selected")
        private String pickupPointNotSelected;
        @Expose
        @SerializedName("pickup_point_selection")
        private String pickupPointSelection;

        /**
         * Getters return the stored strings with no fallback text, so an empty or missing value is
         * passed on as it came.
         */
        public String getBasketEmptySubtitle() {
            return basketEmptySubtitle;
        }

        public String getBasketEmptyTitle() {
            return basketEmptyTitle;
        }

        public String getCityTitle() {
            return cityTitle;
        }

        public String getHowToGetBonusDescription() {
            return howToGetBonusDescription;
        }

        public String getHowToSpendBonusDescription() {
            return howToSpendBonusDescription;
        }

        public String getOrderDoneSubtitle() {
            return orderDoneSubtitle;
        }

        public String getOrderTimerFinishText() {
            return orderTimerFinishText;
        }

        public String getOrdersEmptySubtitle() {
            return ordersEmptySubtitle;
        }

        public String getOrdersEmptyTitle() {
            return ordersEmptyTitle;
        }

        public String getPaymentMethodCardCourierName() {
            return paymentMethodCardCourierName;
        }

        public String getPickupPointNotSelected() {
            return pickupPointNotSelected;
        }

        public String getPickupPointSelection() {
            return pickupPointSelection;
        }

        public String getPickupPoint() {
            return pickupPoint;
        }

        public String getPickup() {
            return pickup;
        }

        public String getRestaurantTitle() {
            return restaurantTitle;
        }

        public String getWelcomeText() {
            return welcomeText;
        }
    }
}
