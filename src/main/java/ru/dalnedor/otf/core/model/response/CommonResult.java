/*
 * Base for the response types, holding the success flag and the error description and code that
 * each response carries, with defaults for absent keys.
 */
package ru.dalnedor.otf.core.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResult {
    /**
     * These defaults mean a body without the three keys reads as success with an empty description
     * and code 0; the fields are public, so subclass toString methods read them directly.
     */
    @Expose
    @SerializedName("success")
    public boolean success = true;
    @Expose
    @SerializedName("err_description")
    public String errDescription = "";
    @Expose
    @SerializedName("err_code")
    public int errorCode = 0;

    public String getErrDescription() {
        return errDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "CommonResult{" +
                "success=" + success +
                ", errDescription='" + errDescription + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
