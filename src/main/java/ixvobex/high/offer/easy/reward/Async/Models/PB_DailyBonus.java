/*
 * Gson model of a daily bonus reply: the list of day rewards, the last claimed day, the claim
 * state for today, a home note and a top ad block. It is marked Serializable, and its values are
 * strings apart from the list and the ad block.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PB_DailyBonus implements Serializable {

    @SerializedName("data")
    @Expose
    private List<PB_DailyBonusItem> data;

    @SerializedName("lastClaimedDay")
    @Expose
    private String lastClaimedDay;

    @SerializedName("isTodayClaimed")
    @Expose
    private String isTodayClaimed;

    @SerializedName("homeNote")
    @Expose
    private String homeNote;

    @SerializedName("topAds")
    @Expose
    private PB_TopAds topAds;

    public List<PB_DailyBonusItem> getData() {
        return data;
    }

    public String getLastClaimedDay() {
        return lastClaimedDay;
    }

    public String getIsTodayClaimed() {
        return isTodayClaimed;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public PB_TopAds getTopAds() {
        return topAds;
    }

    /**
     * The two claim fields are the only ones with setters, so they alone can be changed after
     * parsing.
     */
    public void setLastClaimedDay(String lastClaimedDay) {
        this.lastClaimedDay = lastClaimedDay;
    }

    public void setIsTodayClaimed(String isTodayClaimed) {
        this.isTodayClaimed = isTodayClaimed;
    }
}
