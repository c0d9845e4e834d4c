/*
 * Represents a currency as read from JSON: numeric code, text code, HTML code and name. It
 * implements Serializable, so Java serialization can store or pass it whole. Only the HTML and
 * numeric codes have getters.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/*
 * Валюта
 */
public class Currency implements Serializable {

    @Expose
    @SerializedName(value = "numberCode")
    private int numberCode;

    @Expose
    @SerializedName(value = "textCode")
    private String textCode;

    @Expose
    @SerializedName(value = "htmlCode")
    private String htmlCode;

    @Expose
    @SerializedName(value = "name")
    private String name;

    // Для пустоты
    public Currency() {
        // numberCode -1 with empty strings marks a currency with no data. Gson also starts from
        // these values, so keys missing from the JSON keep them.
        numberCode = -1;
        textCode = "";
        htmlCode = "";
        name = "";
    }

    public Currency(int numberCode, String textCode, String htmlCode, String name) {
        this.numberCode = numberCode;
        this.textCode = textCode;
        this.htmlCode = htmlCode;
        this.name = name;
    }

    public String getHtmlCode() {
        return this.htmlCode;
    }

    public int getNumberCode() {
        return this.numberCode;
    }

    @Override
    public String toString() {
        return "Currency{" +
                "numberCode=" + numberCode +
                ", symbolCode='" + textCode + '\'' +
                ", codeHTML='" + htmlCode + '\'' +
                ", nameCurrency='" + name + '\'' +
                '}';
    }
}
