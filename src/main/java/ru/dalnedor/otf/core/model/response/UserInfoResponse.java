/*
 * Receives a user's profile data, bonus balance and subscription details, with the inherited
 * status fields; values are read through getters and have defaults for absent keys.
 */
package ru.dalnedor.otf.core.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoResponse  extends CommonResult {
    /**
     * Boxed Integer left null when no id is sent, so getId can return null, and unboxing that into
     * an int would throw.
     */
    @Expose
    @SerializedName("id")
    private Integer id = null;
    /**
     * No getter returns userPhone; it is only stored.
     */
    @Expose
    @SerializedName("user_phone")
    private String userPhone = "";
    @Expose
    @SerializedName("name")
    private String name = "";
    /**
     * Starts at 0, so a missing birthday reads as 0.
     */
    @Expose
    @SerializedName("birthday")
    private long birthday = 0;
    @Expose
    @SerializedName("sex")
    private String sex = "";
    @Expose
    @SerializedName("email")
    private String email = "";
    @Expose
    @SerializedName("bonuses")
    private float bonuses;
    /**
     * token has no getter and is not read here.
     */
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("email_notification")
    private String emailNotification;
    /**
     * subscription defaults to 0 and subscriptionStatus to null when their keys are missing.
     */
    @Expose
    @SerializedName("subscription")
    private int subscription = 0;
    @Expose
    @SerializedName("subscription_status")
    private String subscriptionStatus = null;

    public long getBirthday() {
        return birthday;
    }

    public float getBonuses() {
        return bonuses;
    }

    public String getEmail() {
        return email;
    }

    /**
     * "true" or "false" as text, unlike the boolean that UserProfile sends.
     */
    public String getEmailNotification() {
        return emailNotification;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public int getSubscription() {
        return subscription;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
