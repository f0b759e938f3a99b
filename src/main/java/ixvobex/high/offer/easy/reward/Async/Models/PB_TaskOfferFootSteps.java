/*
 * Gson-mapped holder for one step entry of a task offer: the step text plus its bgcolor and
 * fontcolor values, all kept as raw strings with no parsing or checks.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PB_TaskOfferFootSteps implements Serializable {

    @SerializedName("steps")
    @Expose
    private String steps;

    @SerializedName("bgcolor")
    @Expose
    private String bgcolor;

    @SerializedName("fontcolor")
    @Expose
    private String fontcolor;

    public String getSteps() {
        return steps;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getFontcolor() {
        return fontcolor;
    }
}
