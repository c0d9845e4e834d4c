/*
 * Holds the server's answer on whether an address is in the zone, read by Gson from
 * "addressInZone", alongside the inherited CommonResult status fields. The no-argument constructor
 * leaves the answer null until the key arrives.
 */
package ru.dalnedor.otf.response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.response.CommonResult;

public final class CheckAddressResponse extends CommonResult
{
	/**
	 * Boxed, so three states exist: true, false, and null when the key is absent. Unboxing a null
	 * return into a boolean throws NullPointerException.
	 */
	@Expose
	@SerializedName("addressInZone")
	private final Boolean addressInZone;
	
	public CheckAddressResponse()
	{
		this(null, 1, null);
	}
	
	public Boolean isAddressInZone()
	{
		return this.addressInZone;
	}
	
	public CheckAddressResponse(Boolean addressInZone)
	{
		this.addressInZone = addressInZone;
	}
	
	public String toString()
	{
		return "CheckAddressResponse(isAddressInZone=" + this.addressInZone + ")";
	}
	
	// Установленный бит маски заменяет аргумент значением по умолчанию
	public CheckAddressResponse(Boolean addressInZone, int mask, DefaultConstructorMarker defaultConstructorMarker)
	{
		// Mask 1 forces null, the same value the no-argument constructor passes in.
		this((mask & 1) != 0 ? null : addressInZone);
	}
	
	public int hashCode()
	{
		return this.addressInZone == null ? 0 : this.addressInZone.hashCode();
	}
	
	public boolean equals(Object other)
	{
		if(this == other) return true;
		if(!(other instanceof CheckAddressResponse)) return false;
		CheckAddressResponse that = (CheckAddressResponse) other;
		if(!Intrinsics.areEqual(this.addressInZone, that.addressInZone)) return false;
		return true;
	}
}
