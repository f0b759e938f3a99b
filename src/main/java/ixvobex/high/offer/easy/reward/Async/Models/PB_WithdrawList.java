/*
 * Gson model for one withdrawal choice: id, title, icon, background image, the minimum points it
 * needs and its amount, all as strings read through getters.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_WithdrawList {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("bgImage")
    @Expose
    private String bgImage;

    /**
     * minPoint and amount are text, so checking a balance against minPoint means parsing both, for
     * example "500" against a balance of "620".
     */
    @SerializedName("minPoint")
    @Expose
    private String minPoint;

    @SerializedName("amount")
    @Expose
    private String amount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getMinPoint() {
        return minPoint;
    }

    public String getAmount() {
        return amount;
    }
}
