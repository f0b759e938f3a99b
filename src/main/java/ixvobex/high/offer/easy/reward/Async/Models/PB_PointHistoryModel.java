/*
 * Carries a paged point or wallet history reply read from JSON by Gson. It holds lists of
 * PB_WalletListItem, a single payment item of the same type, paging counters, account totals and
 * ad settings. Most fields use @Expose with keys equal to the field names, and tigerInApp alone
 * uses @SerializedName. The page counters mix a String current page with Long totals, so any
 * paging check has to convert the values first.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PB_PointHistoryModel implements Serializable {
    @Expose
    private String adFailUrl;
    /**
     * currentPage is a String while totalPage is a Long. Comparing them, for instance to decide
     * whether "2" is below 5, needs an explicit parse that can fail on null or non-numeric text.
     */
    @Expose
    private String currentPage;
    /**
     * data and walletList are separate lists of the same item type, and each is null when its key
     * is absent. The getters return the stored list objects themselves.
     */
    @Expose
    private List<PB_WalletListItem> data;
    @Expose
    private String earningPoint;
    @Expose
    private String homeNote;
    /**
     * isShowInterstitial is a text flag and must be compared with the server's exact string.
     */
    @Expose
    private String isShowInterstitial;
    @Expose
    private String message;
    @Expose
    private PB_MiniAds miniAds;
    /**
     * payment reuses PB_WalletListItem for a single object rather than a list.
     */
    @Expose
    private PB_WalletListItem payment;
    @Expose
    private String shareText;
    @Expose
    private String status;
    @SerializedName("tigerInApp")
    private String tigerInApp;
    @Expose
    private PB_TopAds topAds;
    /**
     * totalIteam and totalPage are boxed Longs that stay null when the key is missing.
     * Auto-unboxing them into a long then throws NullPointerException.
     */
    @Expose
    private Long totalIteam;
    @Expose
    private Long totalPage;
    @Expose
    private String upiImage;
    @Expose
    private String userToken;
    @Expose
    private List<PB_WalletListItem> walletList;
    @Expose
    private String withdrawnPoints;

    public String getAdFailUrl() {
        return adFailUrl;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public List<PB_WalletListItem> getData() {
        return data;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public String getIsShowInterstitial() {
        return isShowInterstitial;
    }

    public String getMessage() {
        return message;
    }

    public PB_MiniAds getMiniAds() {
        return miniAds;
    }

    public PB_WalletListItem getPayment() {
        return payment;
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

    public PB_TopAds getTopAds() {
        return topAds;
    }

    public Long getTotalIteam() {
        return totalIteam;
    }

    public Long getTotalPage() {
        return totalPage;
    }

    public String getUpiImage() {
        return upiImage;
    }

    public String getUserToken() {
        return userToken;
    }

    public List<PB_WalletListItem> getWalletList() {
        return walletList;
    }

    public String getWithdrawnPoints() {
        return withdrawnPoints;
    }

    public void setAdFailUrl(String adFailUrl) {
        this.adFailUrl = adFailUrl;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<PB_WalletListItem> data) {
        this.data = data;
    }

    public void setEarningPoint(String earningPoint) {
        this.earningPoint = earningPoint;
    }

    public void setHomeNote(String homeNote) {
        this.homeNote = homeNote;
    }

    public void setIsShowInterstitial(String isShowInterstitial) {
        this.isShowInterstitial = isShowInterstitial;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMiniAds(PB_MiniAds miniAds) {
        this.miniAds = miniAds;
    }

    public void setPayment(PB_WalletListItem payment) {
        this.payment = payment;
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

    public void setTopAds(PB_TopAds topAds) {
        this.topAds = topAds;
    }

    public void setTotalIteam(Long totalIteam) {
        this.totalIteam = totalIteam;
    }

    public void setTotalPage(Long totalPage) {
        this.totalPage = totalPage;
    }

    public void setUpiImage(String upiImage) {
        this.upiImage = upiImage;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setWalletList(List<PB_WalletListItem> walletList) {
        this.walletList = walletList;
    }

    public void setWithdrawnPoints(String withdrawnPoints) {
        this.withdrawnPoints = withdrawnPoints;
    }
}
