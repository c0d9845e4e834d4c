/*
 * Carries the phone number and the application ID for an authorization request, both serialized
 * through Gson annotations.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.dalnedor.otf.App;

// Объект авторизации
public class AuthRequest {

  // Идентификатор приложения
  @Expose
  @SerializedName("appID")
  private String appId;

  // номер телефона для авторизации
  @Expose
  @SerializedName("phone")
  private String phone;

  /**
   * The application ID is fetched once, when the request is built.
   */
  public AuthRequest(String phone) {
    this.appId = App.Companion.resolveAppId();
    this.phone = phone;
  }

  @Override
  public String toString() {
    return "AuthRequest{" + "appID='" + appId + '\'' + ", phone='" + phone + '\'' + '}';
  }
}
