/*
 * Reuses the UserProfile fields as a request body and adds an appID, resolved through
 * App.Companion.resolveAppId() when the object is created.
 */
package ru.dalnedor.otf.core.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.App;
import ru.dalnedor.otf.checkout.model.UserProfile;

public class UserInformationRequest extends UserProfile {
    /**
     * Declared here since the class extends UserProfile rather than BaseRequest, whose two fields
     * it therefore does not inherit.
     */
    @Expose
    @SerializedName("appID")
    private String appId = App.Companion.resolveAppId();

    @Override
    public String toString() {
        return "UserInformationRequest{" +
                "appID='" + appId + '\'' +
                ", phone='" + getUserPhone() + '\'' +
                ", name='" + getName() + '\'' +
                ", birthDay='" + getBirthday() + '\'' +
                ", sex='" + getSex() + '\'' +
                ", email='" + getEmail() + '\'' +
                ", token='" + getToken() + '\'' +
                ", notificationEmail=" + isEmailNotification() +
                '}';
    }
}
