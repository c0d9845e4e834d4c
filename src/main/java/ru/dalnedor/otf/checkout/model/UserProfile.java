/*
 * Mutable user profile filled by Gson from the keys in its annotations. Most fields have a getter
 * and a setter, but token can only be read, and id, bonuses and subscription have no accessors
 * here. Birthday is read through a getter that hides negative values.
 */
package ru.dalnedor.otf.checkout.model;

import kotlin.ranges.RangesKt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("user_phone")
    private String userPhone;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("sex")
    private String sex;
    /**
     * Not a constructor parameter, so it starts at 0 unless setBirthday or deserialization sets it
     * later.
     */
    @Expose
    @SerializedName("birthday")
    private long birthday;
    @Expose
    @SerializedName("bonuses")
    private final float bonuses;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("email_notification")
    private boolean emailNotification;
    @Expose
    @SerializedName("subscription")
    private Integer subscription;

    public final long getBirthday() {
        // coerceAtLeast returns the larger of 0 and the stored value, so -5 reads back as 0 and
        // 1000 as 1000. A read of 0 may therefore stand for a negative stored value.
        return RangesKt.coerceAtLeast(0L, this.birthday);
    }

    /**
     * Stores the value unclamped; only the getter clamps it.
     */
    public final void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final boolean isEmailNotification() {
        return this.emailNotification;
    }

    public final void setEmailNotification(boolean emailNotification) {
        this.emailNotification = emailNotification;
    }

    public final String getUserPhone() {
        return this.userPhone;
    }

    public final void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public final String getSex() {
        return this.sex;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }

    public final String getToken() {
        return this.token;
    }

    public UserProfile(Integer id, String userPhone, String name, String sex, float bonuses, String email, String token, boolean emailNotification, Integer subscription) {
        this.id = id;
        this.userPhone = userPhone;
        this.name = name;
        this.sex = sex;
        this.bonuses = bonuses;
        this.email = email;
        this.token = token;
        this.emailNotification = emailNotification;
        this.subscription = subscription;
    }

    /**
     * Gives null, false or 0 to every field. Gson can use this no-argument constructor when it
     * creates instances.
     */
    public UserProfile() {
        this((Integer)null, (String)null, (String)null, (String)null, 0.0F, (String)null, (String)null, false, (Integer)null);
    }
}
