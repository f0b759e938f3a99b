/*
 * Serializable Gson model for one top advert: image, title, url, a screen number, its own id and a
 * taskId, all kept as strings. Implementing Serializable lets it travel whole in an Intent or
 * Bundle, which only works while every field stays serializable.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PB_TopAds implements Serializable {

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("screenNo")
    @Expose
    private String screenNo;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("taskId")
    @Expose
    private String taskId;

    public String getImage() {
        return image;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }
}
