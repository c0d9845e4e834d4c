/*
 * Describes a pickup point as read by Gson, with each field filled from the JSON key in its
 * SerializedName. equals, hashCode and toString all cover the same seven fields. Two points parsed
 * from separate responses therefore compare equal exactly when every field matches, nulls
 * included. Coordinates are kept as strings, so any numeric use means parsing them first.
 */
package ru.dalnedor.otf.checkout.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PickupPoint {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("latitude")
    private String latitude;
    /**
     * The JSON key is lowercase "stoplist". When the key is missing the field stays null, and
     * equals treats two null lists as equal.
     */
    @Expose
    @SerializedName("stoplist")
    private List<String> stopList;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final String getLatitude() {
        return this.latitude;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this point's equals
     * and hashCode results.
     */
    public final List<String> getStopList() {
        return this.stopList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PickupPoint)) {
            return false;
        } else {
            PickupPoint point = (PickupPoint)other;
            if (this.id != point.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, point.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, point.description)) {
                return false;
            } else if (!Intrinsics.areEqual(this.phone, point.phone)) {
                return false;
            } else if (!Intrinsics.areEqual(this.longitude, point.longitude)) {
                return false;
            } else if (!Intrinsics.areEqual(this.latitude, point.latitude)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.stopList, point.stopList);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each step adds a field's hash (0 for null) and multiplies by 31. With id 1 and every
        // other field null, the result is 31^6 = 887503681. Larger values wrap silently as int
        // overflow.
        int result = (this.id * 31 + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = (result + (this.description == null ? 0 : this.description.hashCode())) * 31;
        result = (result + (this.phone == null ? 0 : this.phone.hashCode())) * 31;
        result = (result + (this.longitude == null ? 0 : this.longitude.hashCode())) * 31;
        result = (result + (this.latitude == null ? 0 : this.latitude.hashCode())) * 31;
        return result + (this.stopList == null ? 0 : this.stopList.hashCode());
    }

    @Override
    public String toString() {
        return "PickupPoint(id=" + this.id + ", name=" + this.name + ", description=" + this.description + ", phone=" + this.phone + ", longitude=" + this.longitude + ", latitude=" + this.latitude + ", stopList=" + this.stopList + ")";
    }
}
