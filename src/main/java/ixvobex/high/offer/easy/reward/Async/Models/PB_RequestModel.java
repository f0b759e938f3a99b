/*
 * A mutable bean of 27 string fields with one getter and one setter each, and no constructor,
 * validation or conversion. Callers fill it through the setters and read it back through the
 * getters, so every field stays null until it is set. Flags, counts and amounts are kept as text
 * as well, so any parsing or comparison falls to the caller. Unlike the other models in this
 * package it has no @SerializedName annotations, so any name-based JSON mapping would use the
 * field names exactly as spelled.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

public class PB_RequestModel {

    /**
     * The identity and contact fields below take whatever string a setter receives, including null
     * or an empty string, without any check or trimming.
     */
    private String userId;
    private String mobileNumber;
    private String emailId;
    private String firstName;
    private String lastName;
    private String profileImage;
    private String referralCode;
    private String loginType;
    private String deviceName;
    /**
     * Spelled deviseId, which differs from the nearby device fields; the accessors getDeviseId and
     * setDeviseId use the same spelling, so any key derived from names must match it.
     */
    private String deviseId;
    private String adId;
    private String countryISOCode;
    private String countryCode;
    private String countryName;
    private String deviceType;
    private String deviceVersion;
    private String appVersion;
    private String referralLink;
    private String referralUserId;
    /**
     * Stored and returned as given; nothing here checks or expires the token text.
     */
    private String captchaToken;
    private String referralLinkDate;
    /**
     * The two verification fields and isActive hold text rather than booleans, so a value such as
     * "1" or "true" has to be interpreted by whoever reads it.
     */
    private String isEmailVerified;
    private String isMobileVerified;
    /**
     * Kept as strings even though they hold points and an amount, so "10" plus "5" here would
     * concatenate to "105"; parse them before doing arithmetic.
     */
    private String earningPoint;
    private String withdrawAmount;
    private String isActive;
    /**
     * Stored separately from captchaToken; each has its own accessor pair and neither setter
     * touches the other field.
     */
    private String token;

    /**
     * The getters are plain reads in alphabetical order and return null for any field that was
     * never set.
     */
    public String getAdId() {
        return adId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryISOCode() {
        return countryISOCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * Returns the misspelled deviseId field, which is a different field from deviceName,
     * deviceType and deviceVersion.
     */
    public String getDeviseId() {
        return deviseId;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsEmailVerified() {
        return isEmailVerified;
    }

    public String getIsMobileVerified() {
        return isMobileVerified;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public String getReferralLinkDate() {
        return referralLinkDate;
    }

    public String getReferralUserId() {
        return referralUserId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    /**
     * Each setter overwrites its field with the argument, so a later call replaces an earlier
     * value and passing null clears the field.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryISOCode(String countryISOCode) {
        this.countryISOCode = countryISOCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * Writes deviseId only; no setter assigns any field other than its own.
     */
    public void setDeviseId(String deviseId) {
        this.deviseId = deviseId;
    }

    public void setEarningPoint(String earningPoint) {
        this.earningPoint = earningPoint;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsEmailVerified(String isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public void setIsMobileVerified(String isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralLink(String referralLink) {
        this.referralLink = referralLink;
    }

    public void setReferralLinkDate(String referralLinkDate) {
        this.referralLinkDate = referralLinkDate;
    }

    public void setReferralUserId(String referralUserId) {
        this.referralUserId = referralUserId;
    }

    /**
     * The last token set is the one getToken returns.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Takes the amount as a string, so a value such as "12.50" is stored exactly as written and is
     * never rounded or checked for sign.
     */
    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
