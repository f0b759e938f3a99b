/*
 * Gson model of giveaway replies: the common status, message, userToken and tigerInApp fields,
 * points values, a help text and video link, a home note, a top ad block, lists of social links
 * and giveaway codes, and a UPI payment block. Every scalar is a string, so amounts must be parsed
 * before they are compared, and any key absent from the JSON leaves its field null; only getters
 * are given.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of saveGiveAway / getGiveAwayList and of validateUpiId (upi fields; the four amounts are integer strings).
 */
public class PB_GiveAwayModel {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("userToken")
    @Expose
    private String userToken;

    @SerializedName("tigerInApp")
    @Expose
    private String tigerInApp;

    @SerializedName("earningPoint")
    @Expose
    private String earningPoint;

    @SerializedName("couponPoints")
    @Expose
    private String couponPoints;

    /**
     * The JSON key btn_name uses an underscore, unlike btnName in other models, and the getter
     * keeps that spelling.
     */
    @SerializedName("btn_name")
    @Expose
    private String btn_name;

    @SerializedName("giveawayHelp")
    @Expose
    private String giveawayHelp;

    @SerializedName("homeNote")
    @Expose
    private String homeNote;

    @SerializedName("helpVideoUrl")
    @Expose
    private String helpVideoUrl;

    /**
     * PB_TopAds is the same block type that the daily bonus and task details replies use.
     */
    @SerializedName("topAds")
    @Expose
    private PB_TopAds topAds;

    /**
     * Social links reuse PB_IconListItem, so each has an icon, a title, a blink flag and a URL.
     */
    @SerializedName("socialMedia")
    @Expose
    private List<PB_IconListItem> socialMedia;

    /**
     * Codes reuse PB_HomeDataItem, the type that carries couponCode alongside title, image, points
     * and url.
     */
    @SerializedName("giveawayCodeList")
    @Expose
    private List<PB_HomeDataItem> giveawayCodeList;

    @SerializedName("upiId")
    @Expose
    private String upiId;

    @SerializedName("recipientName")
    @Expose
    private String recipientName;

    @SerializedName("upiImage")
    @Expose
    private String upiImage;

    /**
     * Comparing these amounts as strings would put "100" before "50", so convert them to numbers
     * first.
     */
    @SerializedName("paymentAmount")
    @Expose
    private String paymentAmount;

    @SerializedName("minPayAmount")
    @Expose
    private String minPayAmount;

    @SerializedName("minPayAmountForCharges")
    @Expose
    private String minPayAmountForCharges;

    @SerializedName("extraCharge")
    @Expose
    private String extraCharge;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getCouponPoints() {
        return couponPoints;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public String getGiveawayHelp() {
        return giveawayHelp;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public String getHelpVideoUrl() {
        return helpVideoUrl;
    }

    public PB_TopAds getTopAds() {
        return topAds;
    }

    public List<PB_IconListItem> getSocialMedia() {
        return socialMedia;
    }

    public List<PB_HomeDataItem> getGiveawayCodeList() {
        return giveawayCodeList;
    }

    public String getUpiId() {
        return upiId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getUpiImage() {
        return upiImage;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getMinPayAmount() {
        return minPayAmount;
    }

    public String getMinPayAmountForCharges() {
        return minPayAmountForCharges;
    }

    public String getExtraCharge() {
        return extraCharge;
    }
}
