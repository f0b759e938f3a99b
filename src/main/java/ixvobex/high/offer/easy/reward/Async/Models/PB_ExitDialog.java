/*
 * Gson model of a dialog's content: an image, a title, a description, a button name and colour,
 * plus a screen number and a URL as its target. All seven fields are strings read from the JSON
 * keys of the same names, with getters only and no setters, and any key absent from the JSON
 * leaves its field null.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_ExitDialog {

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("screenNo")
    @Expose
    private String screenNo;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("btnName")
    @Expose
    private String btnName;

    @SerializedName("btnColor")
    @Expose
    private String btnColor;

    public String getImage() {
        return image;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getBtnColor() {
        return btnColor;
    }
}
