/*
 * Gson model of one day in a daily bonus list: its day id and its points, both strings read from
 * the JSON keys day_id and day_points.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PB_DailyBonusItem implements Serializable {

    @SerializedName("day_id")
    @Expose
    private String day_id;

    @SerializedName("day_points")
    @Expose
    private String day_points;

    public String getDay_id() {
        return day_id;
    }

    public String getDay_points() {
        return day_points;
    }
}
