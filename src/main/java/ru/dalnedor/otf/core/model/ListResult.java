/*
 * Wraps a list of items of any type on top of the common success and error fields of a server
 * response.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.core.model.response.CommonResult;

public class ListResult<T> extends CommonResult
{
    @Expose
    @SerializedName("items")
    private List<T> items = new ArrayList<>();

    public List<T> getItems()
    {
        return items;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ListResult{");
        sb.append("items=").append(items);
        sb.append(", success=").append(success);
        sb.append(", errDescription='").append(errDescription).append('\'');
        sb.append(", errorCode=").append(errorCode);
        sb.append('}');
        return sb.toString();
    }

}
