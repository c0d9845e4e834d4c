/*
 * Holds work-time and order-timing settings read from JSON, all kept as strings: workTimeFrom and
 * workTimeTo, a work-time message, minimum times for delivery and for pickup, and a minimum step.
 * Nothing here parses or checks them. Callers must turn them into times or numbers themselves and
 * handle null for missing keys.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkSettings {

    @Expose
    @SerializedName(value = "workTimeFrom")
    private String workTimeFrom;

    @Expose
    @SerializedName(value = "workTimeTo")
    private String workTimeTo;

    @Expose
    @SerializedName(value = "workTimeMessage")
    private String workTimeMessage;

    /**
     * Delivery and pickup minimums come from separate keys, so each can be absent or differ
     * independently.
     */
    @Expose
    @SerializedName(value = "minTimeDelivery")
    private String minTimeDelivery;

    @Expose
    @SerializedName(value = "minTimePickup")
    private String minTimePickup;

    @Expose
    @SerializedName(value = "minTimeStep")
    private String minTimeStep;

    public String getMinTimeDelivery() {
        return this.minTimeDelivery;
    }

    public String getMinTimePickup() {
        return this.minTimePickup;
    }

    public String getMinTimeStep() {
        return this.minTimeStep;
    }

    public String getWorkTimeFrom() {
        return this.workTimeFrom;
    }

    public String getWorkTimeMessage() {
        return this.workTimeMessage;
    }

    public String getWorkTimeTo() {
        return this.workTimeTo;
    }

    @Override
    public String toString() {
        return "WorkSettings{" +
                "workTimeFrom='" + workTimeFrom + '\'' +
                ", workTimeTo='" + workTimeTo + '\'' +
                ", workTimeMessage='" + workTimeMessage + '\'' +
                ", minTimeDelivery='" + minTimeDelivery + '\'' +
                ", minTimePickup='" + minTimePickup + '\'' +
                ", minTimeStep='" + minTimeStep + '\'' +
                '}';
    }
}
