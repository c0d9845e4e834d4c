/*
 * Holds the pickup points returned under the JSON key "items"; unlike the other responses, it does
 * not extend CommonResult. The no-argument constructor goes through the mask constructor with mask
 * 1, so the list starts out empty. A response missing the key therefore yields an empty list
 * rather than null.
 */
package ru.dalnedor.otf.response;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.checkout.model.PickupPoint;

/**
 * Ответ от API с точками самовывоза
 */
public final class PickupPointsResponse
{
	/**
	 * Список полученных с API точек самовывоза
	 */
	@SerializedName("items")
	@Expose
	private List<PickupPoint> points;
	
	public PickupPointsResponse()
	{
		this(null, 1, null);
	}
	
	public List<PickupPoint> getPoints()
	{
		return this.points;
	}
	
	public PickupPointsResponse(List<PickupPoint> points)
	{
		// Throws NullPointerException for a null list, so direct callers must pass at least an
		// empty list.
		Intrinsics.checkNotNullParameter(points, "points");
		this.points = points;
	}
	
	public String toString()
	{
		return "PickupPointsResponse(points=" + this.points + ")";
	}
	
	// Установленный бит маски заменяет аргумент пустым списком
	public PickupPointsResponse(List points, int mask, DefaultConstructorMarker defaultConstructorMarker)
	{
		// Mask 1 replaces the argument, even a non-null one, with an empty list; the no-argument
		// constructor relies on this.
		this((mask & 1) != 0 ? CollectionsKt.emptyList() : points);
	}
	
	public int hashCode()
	{
		// Delegates to the list's hashCode, so equal lists give equal hashes, matching equals.
		return this.points.hashCode();
	}
	
	public boolean equals(Object other)
	{
		if(this == other) return true;
		if(!(other instanceof PickupPointsResponse)) return false;
		PickupPointsResponse that = (PickupPointsResponse) other;
		if(!Intrinsics.areEqual(this.points, that.points)) return false;
		return true;
	}
}
