/*
 * Collects an order review through setters, with no constructor arguments, for serialization
 * together with the inherited platform_type and appID.
 */
package ru.dalnedor.otf.core.model.request;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewRequest extends BaseRequest {
    @Expose
    @SerializedName("orderID")
    private int orderId; //ID заказа
    @Expose
    @SerializedName("rating")
    private int rating; //Оценка заказа
    /**
     * Null until setDislikedList is called; the list passed in is stored itself, not copied.
     */
    @Expose
    @SerializedName("dislikedList")
    private List<String> dislikedList;
    @Expose
    @SerializedName("commentary")
    private String commentary;

    /**
     * Setters can be called in any order; a value never set stays at its default, 0 for orderId
     * and rating and null for the other two.
     */
    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }
    public void setDislikedList(List<String> dislikedList) {
        this.dislikedList = dislikedList;
    }
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
    public void setRating(int rating) {
        this.rating = rating;
    }

    @Override
    public String toString() {
        return "ReviewRequest{" +
                "orderID=" + orderId +
                ", rating=" + rating +
                ", dislikedList=" + dislikedList +
                ", commentary='" + commentary + '\'' +
                '}';
    }
}
