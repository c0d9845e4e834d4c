/*
 * Request body carrying one phone number under the "phone" key, with equals and hashCode based
 * only on that phone.
 */
package ru.dalnedor.otf.checkout.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.dalnedor.otf.core.model.request.BaseRequest;

public final class SubscriptionRequest extends BaseRequest {
    @Expose
    @SerializedName("phone")
    private final String phone;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SubscriptionRequest)) {
            return false;
        } else {
            SubscriptionRequest request = (SubscriptionRequest)other;
            return Intrinsics.areEqual(this.phone, request.phone);
        }
    }

    @Override
    public int hashCode() {
        // Unlike equals, this calls hashCode on phone directly. A request built with a null phone
        // therefore throws NullPointerException when hashed, for example when used as a map key.
        return this.phone.hashCode();
    }

    @Override
    public String toString() {
        return "SubscriptionRequest(phone=" + this.phone + ")";
    }

    public SubscriptionRequest(String phone) {
        super();
        this.phone = phone;
    }
}
