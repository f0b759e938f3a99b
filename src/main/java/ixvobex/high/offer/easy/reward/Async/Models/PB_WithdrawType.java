/*
 * Gson model for one withdrawal method: its type code, title, icon and an isActive flag held as
 * text, so callers compare strings rather than test a boolean.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_WithdrawType {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("isActive")
    @Expose
    private String isActive;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsActive() {
        return isActive;
    }
}
