/*
 * Gson model of one slider entry: an image and a title plus a target given by type, id, url and
 * screen number. All six fields are strings under JSON keys of the same names, with getters only,
 * and any key missing from the JSON leaves its field null.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_HomeSliderItem {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("screenNo")
    @Expose
    private String screenNo;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String image;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
