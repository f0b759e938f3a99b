/*
 * Serializable Gson model for one wallet or payment row: ids, withdrawal type, coupon and ticket
 * codes, title, contact details, dates, amounts and delivery state, all held as strings. Gson
 * fills the fields and the getters expose them. Only raisedTicketId can be changed after parsing,
 * through its setter. Serializable lets a row be passed whole between screens.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One history row (data / walletList) or the payment of a payment-details reply.
 */
public class PB_WalletListItem implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("withdraw_type")
    @Expose
    private String withdraw_type;

    @SerializedName("couponeCode")
    @Expose
    private String couponeCode;

    /**
     * The one mutable field, set through setRaisedTicketId, so a row can reflect a ticket raised
     * after the list was loaded without fetching it again.
     */
    @SerializedName("raisedTicketId")
    @Expose
    private String raisedTicketId;

    @SerializedName("txnID")
    @Expose
    private String txnID;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;

    /**
     * Both dates stay as the server's raw text; any formatting or comparison must parse them
     * first.
     */
    @SerializedName("entryDate")
    @Expose
    private String entryDate;

    @SerializedName("deliveryDate")
    @Expose
    private String deliveryDate;

    /**
     * Points and money values are strings, so arithmetic needs parsing, and a blank or null value
     * must be handled before it.
     */
    @SerializedName("points")
    @Expose
    private String points;

    /**
     * A text flag, not a boolean; callers compare its exact string.
     */
    @SerializedName("isDeliverd")
    @Expose
    private String isDeliverd;

    @SerializedName("comment")
    @Expose
    private String comment;

    @SerializedName("discountCouponCode")
    @Expose
    private String discountCouponCode;

    @SerializedName("discountAmount")
    @Expose
    private String discountAmount;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("emailID")
    @Expose
    private String emailID;

    @SerializedName("paymentFrom")
    @Expose
    private String paymentFrom;

    public String getId() {
        return id;
    }

    public String getWithdraw_type() {
        return withdraw_type;
    }

    public String getCouponeCode() {
        return couponeCode;
    }

    public String getRaisedTicketId() {
        return raisedTicketId;
    }

    public String getTxnID() {
        return txnID;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getPoints() {
        return points;
    }

    public String getIsDeliverd() {
        return isDeliverd;
    }

    public String getComment() {
        return comment;
    }

    public String getDiscountCouponCode() {
        return discountCouponCode;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getPaymentFrom() {
        return paymentFrom;
    }

    /**
     * Changes only this in-memory object; a copy already passed to another screen through
     * serialization keeps its old value.
     */
    public void setRaisedTicketId(String raisedTicketId) {
        this.raisedTicketId = raisedTicketId;
    }
}
