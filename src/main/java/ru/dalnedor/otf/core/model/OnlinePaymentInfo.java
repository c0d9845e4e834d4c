/*
 * Carries the six redirect URLs the server sends for online card payments: success, failure and
 * cancellation addresses for each of two providers, told apart by the SB and Ya suffixes of the
 * JSON keys. There are no setters, so the values come only from decoding, and any key missing from
 * the JSON leaves its getter returning null.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlinePaymentInfo
{
    @Expose @SerializedName("urlSuccessPaymentSB")
    private String sberSuccessUrl;

    @Expose @SerializedName("urlFailPaymentSB")
    private String sberFailUrl;

    @Expose @SerializedName("urlCancelPaymentSB")
    private String sberCancelUrl;

    @Expose @SerializedName("urlSuccessPaymentYa")
    private String yandexSuccessUrl;

    @Expose @SerializedName("urlFailPaymentYa")
    private String yandexFailUrl;

    @Expose @SerializedName("urlCancelPaymentYa")
    private String yandexCancelUrl;

    public String getSberCancelUrl()
    {
        return sberCancelUrl;
    }

    public String getYandexCancelUrl()
    {
        return yandexCancelUrl;
    }

    public String getSberFailUrl()
    {
        return sberFailUrl;
    }

    public String getYandexFailUrl()
    {
        return yandexFailUrl;
    }

    public String getSberSuccessUrl()
    {
        return sberSuccessUrl;
    }

    public String getYandexSuccessUrl()
    {
        return yandexSuccessUrl;
    }

    @Override
    public String toString()
    {
        // Field labels in this output are the JSON keys rather than the field names, so logged
        // values line up with the raw response.
        final StringBuilder sb = new StringBuilder("InfoPaymentOnline{");
        sb.append("urlSuccessPaymentSB='").append(sberSuccessUrl).append('\'');
        sb.append(", urlFailPaymentSB='").append(sberFailUrl).append('\'');
        sb.append(", urlCancelPaymentSB='").append(sberCancelUrl).append('\'');
        sb.append(", urlSuccessPaymentYa='").append(yandexSuccessUrl).append('\'');
        sb.append(", urlFailPaymentYa='").append(yandexFailUrl).append('\'');
        sb.append(", urlCancelPaymentYa='").append(yandexCancelUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
