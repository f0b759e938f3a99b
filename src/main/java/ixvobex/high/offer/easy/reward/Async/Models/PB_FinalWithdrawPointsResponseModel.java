/*
 * Carries the fields of a withdraw reply as parsed by Gson, each exposed through a plain getter
 * and setter with no checks or conversion. Every value, including status codes, flags, amounts and
 * dates, is kept as a String, so callers compare text or parse numbers themselves. Any key missing
 * from the JSON leaves its field null. Implementing Serializable lets Java serialization write out
 * a parsed instance whole.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PB_FinalWithdrawPointsResponseModel implements Serializable {

    @Expose
    private String message;
    /**
     * Because status is a String, it is compared by equals against text codes rather than as a
     * number, and a missing status stays null.
     */
    @Expose
    private String status;
    @Expose
    private String entryDate;
    @Expose
    private String txnID;
    @Expose
    private String earningPoint;
    @Expose
    private String isCouponCode;
    @Expose
    private String couponScreenNo;
    @Expose
    private String isMobileVerified;
    @Expose
    private String isRateus;
    @Expose
    private String userToken;
    @Expose
    private String shareText;
    @Expose
    private String paymentPartner;
    @Expose
    private String txnStatus;
    /**
     * Like the other amounts and dates here, this is a String, and parsing it is left to callers.
     */
    @Expose
    private String nextWithdrawAmount;
    @Expose
    private String deliveryDate;
    @SerializedName("tigerInApp")
    private String tigerInApp;
    @SerializedName("adFailUrl")
    private String adFailUrl;

    /**
     * Gson sets the fields directly after calling this no-argument constructor, so the setters are
     * not used during parsing.
     */
    public PB_FinalWithdrawPointsResponseModel() {
    }

    public String getAdFailUrl() {
        return adFailUrl;
    }

    public String getCouponScreenNo() {
        return couponScreenNo;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getIsCouponCode() {
        return isCouponCode;
    }

    public String getIsMobileVerified() {
        return isMobileVerified;
    }

    public String getIsRateus() {
        return isRateus;
    }

    public String getMessage() {
        return message;
    }

    public String getNextWithdrawAmount() {
        return nextWithdrawAmount;
    }

    public String getPaymentPartner() {
        return paymentPartner;
    }

    public String getShareText() {
        return shareText;
    }

    public String getStatus() {
        return status;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public String getTxnID() {
        return txnID;
    }

    public String getTxnStatus() {
        return txnStatus;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setAdFailUrl(String adFailUrl) {
        this.adFailUrl = adFailUrl;
    }

    public void setCouponScreenNo(String couponScreenNo) {
        this.couponScreenNo = couponScreenNo;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setEarningPoint(String earningPoint) {
        this.earningPoint = earningPoint;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setIsCouponCode(String isCouponCode) {
        this.isCouponCode = isCouponCode;
    }

    public void setIsMobileVerified(String isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    public void setIsRateus(String isRateus) {
        this.isRateus = isRateus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNextWithdrawAmount(String nextWithdrawAmount) {
        this.nextWithdrawAmount = nextWithdrawAmount;
    }

    public void setPaymentPartner(String paymentPartner) {
        this.paymentPartner = paymentPartner;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTigerInApp(String tigerInApp) {
        this.tigerInApp = tigerInApp;
    }

    public void setTxnID(String txnID) {
        this.txnID = txnID;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
