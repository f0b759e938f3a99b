/*
 * Holds a login reply: status text, a message, a user token and the user's details as a nested
 * PB_RequestModel, all read by Gson using keys that match the field names. Unlike the neighbouring
 * models, this class is not Serializable.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;

public class PB_LoginResponseModel {

    @Expose
    private String adFailUrl;
    @Expose
    private String message;
    @Expose
    private String status;
    /**
     * The details reuse the PB_RequestModel type, so a field renamed there changes which keys are
     * read here.
     */
    @Expose
    private PB_RequestModel userDetails;
    @Expose
    private String userToken;

    public String getAdFailUrl() {
        return adFailUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public PB_RequestModel getUserDetails() {
        return userDetails;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setAdFailUrl(String adFailUrl) {
        this.adFailUrl = adFailUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserDetails(PB_RequestModel userDetails) {
        this.userDetails = userDetails;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

}
