/*
 * Carries a payment URL string from the server alongside the CommonResult status fields. Gson
 * fills it from "paymentUrl". It stays null if the key is absent, because the no-argument
 * constructor passes mask 1.
 */
package ru.dalnedor.otf.response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.response.CommonResult;

public final class SubscriptionUrlResponse extends CommonResult
{
	@SerializedName("paymentUrl")
	@Expose
	private final String paymentUrl;
	
	public SubscriptionUrlResponse()
	{
		this(null, 1, null);
	}
	
	/**
	 * May return null; the string is returned as received, with no format check.
	 */
	public String getPaymentUrl()
	{
		return this.paymentUrl;
	}
	
	public SubscriptionUrlResponse(String paymentUrl)
	{
		this.paymentUrl = paymentUrl;
	}
	
	public String toString()
	{
		return "SubscriptionUrlResponse(paymentUrl=" + this.paymentUrl + ")";
	}
	
	// Установленный бит маски заменяет аргумент значением по умолчанию
	public SubscriptionUrlResponse(String paymentUrl, int mask, DefaultConstructorMarker defaultConstructorMarker)
	{
		this((mask & 1) != 0 ? null : paymentUrl);
	}
	
	public int hashCode()
	{
		// A null URL hashes to 0, matching equals, which treats two null URLs as equal.
		return this.paymentUrl == null ? 0 : this.paymentUrl.hashCode();
	}
	
	public boolean equals(Object other)
	{
		if(this == other) return true;
		if(!(other instanceof SubscriptionUrlResponse)) return false;
		SubscriptionUrlResponse that = (SubscriptionUrlResponse) other;
		if(!Intrinsics.areEqual(this.paymentUrl, that.paymentUrl)) return false;
		return true;
	}
}
