/*
 * Gson model of one icon link, used for the giveaway reply's social media list: an icon, a title,
 * a blink flag and a URL, each a string under the JSON key of the same name.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_IconListItem {

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("isBlink")
    @Expose
    private String isBlink;

    @SerializedName("url")
    @Expose
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getIsBlink() {
        return isBlink;
    }

    public String getUrl() {
        return url;
    }
}
