/*
 * Gson model of an invite reply: the common status, message, userToken and tigerInApp fields, the
 * user's referral code, income and count, and the share content, made of a URL, an image, a
 * general message and a separate WhatsApp message. All fields are strings; type is the only one
 * with a setter, so it alone can be changed after parsing while the rest stay as received.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_InviteResponseModel {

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

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("shareUrl")
    @Expose
    private String shareUrl;

    @SerializedName("shareImage")
    @Expose
    private String shareImage;

    @SerializedName("shareMessage")
    @Expose
    private String shareMessage;

    /**
     * This message is read separately, and nothing here falls back to shareMessage when it is
     * null.
     */
    @SerializedName("shareMessageWhatsApp")
    @Expose
    private String shareMessageWhatsApp;

    @SerializedName("referralCode")
    @Expose
    private String referralCode;

    @SerializedName("referralIncome")
    @Expose
    private String referralIncome;

    /**
     * Income and the referral count arrive as strings and must be parsed before any arithmetic.
     */
    @SerializedName("totalReferrals")
    @Expose
    private String totalReferrals;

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

    public String getType() {
        return type;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getShareMessageWhatsApp() {
        return shareMessageWhatsApp;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralIncome() {
        return referralIncome;
    }

    public String getTotalReferrals() {
        return totalReferrals;
    }

    public void setType(String type) {
        this.type = type;
    }
}
