/*
 * Retrofit service declaring the backend's remote calls. Every method is a POST to a path relative
 * to the Retrofit instance's base URL, and its single argument is sent as the request body. Each
 * method returns a Call that does no network work until it is executed or enqueued, as
 * SeasonTicketPurchaser does with saleSeasonTicket. Many lookups take a plain BaseRequest, while
 * others need a dedicated request type.
 */
package ru.dalnedor.otf.checkout.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import ru.dalnedor.otf.core.model.BasketObject;
import ru.dalnedor.otf.core.model.CatalogSection;
import ru.dalnedor.otf.core.model.AuthRequest;
import ru.dalnedor.otf.core.model.CheckSmsCodeRequest;
import ru.dalnedor.otf.core.model.ConstructorItem;
import ru.dalnedor.otf.core.model.ListResult;
import ru.dalnedor.otf.core.model.Category;
import ru.dalnedor.otf.core.model.OrderSummary;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.core.model.request.GetCityByGeoRequest;
import ru.dalnedor.otf.core.model.request.GetOrdersRequest;
import ru.dalnedor.otf.core.model.request.ReviewRequest;
import ru.dalnedor.otf.core.model.request.SearchStreetRequest;
import ru.dalnedor.otf.core.model.request.SetDeliveryAddressRequest;
import ru.dalnedor.otf.core.model.request.SetDeviceTokenRequest;
import ru.dalnedor.otf.core.model.request.SetUserInformationRequest;
import ru.dalnedor.otf.core.model.request.UserInformationRequest;
import ru.dalnedor.otf.core.model.response.AddressListResponse;
import ru.dalnedor.otf.core.model.response.BasketResponse;
import ru.dalnedor.otf.core.model.response.CitiesResponse;
import ru.dalnedor.otf.core.model.response.ColorSchemeResponse;
import ru.dalnedor.otf.core.model.response.CommonResult;
import ru.dalnedor.otf.core.model.response.CreateOrderResult;
import ru.dalnedor.otf.core.model.response.LaunchScreenResponse;
import ru.dalnedor.otf.core.model.response.LocalizationResponse;
import ru.dalnedor.otf.core.model.response.ModGroupListResult;
import ru.dalnedor.otf.core.model.response.ModItemListResult;
import ru.dalnedor.otf.core.model.response.PromoItemsResult;
import ru.dalnedor.otf.core.model.response.RegionsResult;
import ru.dalnedor.otf.core.model.response.SearchStreetResponse;
import ru.dalnedor.otf.core.model.response.SetDeviceTokenResponse;
import ru.dalnedor.otf.core.model.response.UserInfoResponse;
import ru.dalnedor.otf.checkout.model.SubscriptionRequest;
import ru.dalnedor.otf.checkout.request.AddressRequest;
import ru.dalnedor.otf.checkout.request.OrderRequest;
import ru.dalnedor.otf.response.AppParametersResponse;
import ru.dalnedor.otf.response.CheckAddressResponse;
import ru.dalnedor.otf.response.PickupPointsResponse;
import ru.dalnedor.otf.response.SubscriptionUrlResponse;

public interface OtfApi {

    /**
     * ListResult is generic, so one wrapper type carries constructor items here, categories in
     * fetchMenuItems, orders in fetchPurchasesItems and catalog sections in fetchStockItems.
     */
    @POST("getConstructorItems")
    Call<ListResult<ConstructorItem>> fetchConstructorItems(@Body BaseRequest baseRequest);

    /**
     * setDeliveryAddress, authorizeUser, saveReview, setUserInformation, cancelSeasonTicket and
     * checkSmsCode all parse their reply into CommonResult. Callers can therefore check the
     * outcome of each of them the same way.
     */
    @POST("setDeliveryAddress")
    Call<CommonResult> setDeliveryAddress(@Body SetDeliveryAddressRequest setDeliveryAddressRequest);

    /**
     * Takes the same UserInformationRequest body type as fetchUserInformation, so one request
     * object can serve both the address list and the profile lookup.
     */
    @POST("getDeliveryAddress")
    Call<AddressListResponse> getDeliveryAddress(@Body UserInformationRequest userInformationRequest);

    @POST("getAppColor")
    Call<ColorSchemeResponse> fetchAppColor(@Body BaseRequest baseRequest);

    @POST("getRegionsItems")
    Call<RegionsResult> fetchRegions(@Body BaseRequest baseRequest);

    /**
     * The order call has its own reply type, CreateOrderResult, instead of the shared
     * CommonResult.
     */
    @POST("performOrder")
    Call<CreateOrderResult> performOrder(@Body OrderRequest orderRequest);

    @POST("addressInZone ")
    Call<CheckAddressResponse> checkAddressInZone(@Body AddressRequest addressRequest);

    @POST("getPromoItems")
    Call<PromoItemsResult> fetchPromoItems(@Body BaseRequest baseRequest);

    @POST("userAuthorization")
    Call<CommonResult> authorizeUser(@Body AuthRequest authRequest);

    @POST("setDeviceToken")
    Call<SetDeviceTokenResponse> setDeviceToken(@Body SetDeviceTokenRequest setDeviceTokenRequest);

    @POST("getMenuItems")
    Call<ListResult<Category>> fetchMenuItems(@Body BaseRequest baseRequest);

    /**
     * fetchCities and fetchCityByGeo both produce a CitiesResponse. The full list and the location
     * lookup are parsed with one type, and only the body differs: BaseRequest versus
     * GetCityByGeoRequest.
     */
    @POST("getCities")
    Call<CitiesResponse> fetchCities(@Body BaseRequest baseRequest);

    @POST("getLaunchScreenImage")
    Call<LaunchScreenResponse> fetchLaunchScreenImage(@Body BaseRequest baseRequest);

    /**
     * Order history needs a GetOrdersRequest rather than the plain BaseRequest.
     */
    @POST("getPurchasesItems")
    Call<ListResult<OrderSummary>> fetchPurchasesItems(@Body GetOrdersRequest getOrdersRequest);

    @POST("getModList")
    Call<ModItemListResult> fetchModList(@Body BaseRequest baseRequest);

    @POST("getUserInformation")
    Call<UserInfoResponse> fetchUserInformation(@Body UserInformationRequest getClientDataRequest);

    @POST("saveReview")
    Call<CommonResult> saveReview(@Body ReviewRequest reviewRequest);

    @POST("getPointSelfDelivery")
    Call<PickupPointsResponse> fetchPointSelfDelivery(@Body BaseRequest baseRequest);

    /**
     * The basket object itself is the request body, and the reply is parsed as a BasketResponse.
     */
    @POST("updateBasket")
    Call<BasketResponse> updateBasket(@Body BasketObject basketRequest);

    @POST("getLocalizationStrings")
    Call<LocalizationResponse> fetchLocalizationStrings(@Body BaseRequest baseRequest);

    @POST("searchStreet")
    Call<SearchStreetResponse> searchStreet(@Body SearchStreetRequest searchStreetRequest);

    @POST("getModGroupList")
    Call<ModGroupListResult> fetchModGroupList(@Body BaseRequest baseRequest);

    @POST("setUserInformation")
    Call<CommonResult> setUserInformation(@Body SetUserInformationRequest setClientDataRequest);

    /**
     * AppParametersResponse comes from ru.dalnedor.otf.response, like CheckAddressResponse,
     * PickupPointsResponse and SubscriptionUrlResponse, not from core.model.response.
     */
    @POST("getControlSettingItems")
    Call<AppParametersResponse> fetchControlSettingItems(@Body BaseRequest baseRequest);

    /**
     * Sale and cancel send the same SubscriptionRequest type. Sale returns a
     * SubscriptionUrlResponse, which SeasonTicketCallback passes on, while cancel returns only a
     * CommonResult.
     */
    @POST("saleSeasonTicket")
    Call<SubscriptionUrlResponse> saleSeasonTicket(@Body SubscriptionRequest subscriptionRequest);

    @POST("cancelSeasonTicket")
    Call<CommonResult> cancelSeasonTicket(@Body SubscriptionRequest subscriptionRequest);

    @POST("checkSmsCode")
    Call<CommonResult> checkSmsCode(@Body CheckSmsCodeRequest checkSmsCodeRequest);

    @POST("getStockItems")
    Call<ListResult<CatalogSection>> fetchStockItems(@Body BaseRequest baseRequest);

    @POST("getCityByGeo")
    Call<CitiesResponse> fetchCityByGeo(@Body GetCityByGeoRequest cityByGeoRequest);

}
