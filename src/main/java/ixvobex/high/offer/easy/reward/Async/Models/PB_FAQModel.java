/*
 * Gson model of a support reply: the common status, message, userToken and tigerInApp fields plus
 * one query entry with its image, the reply text and a ticket id. Every field is a string under
 * the JSON key of the same name, only getters are given, and a key missing from the reply leaves
 * its field null rather than empty.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PB_FAQModel {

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

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("reply")
    @Expose
    private String reply;

    @SerializedName("query")
    @Expose
    private String query;

    @SerializedName("ticketId")
    @Expose
    private String ticketId;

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

    public String getImage() {
        return image;
    }

    public String getReply() {
        return reply;
    }

    public String getQuery() {
        return query;
    }

    public String getTicketId() {
        return ticketId;
    }
}
