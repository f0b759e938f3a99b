/*
 * Holds one decoded server response: Gson builds the object and fills each field from the JSON key
 * named in its @SerializedName, or from the field's own name where there is none. Callers then
 * read values through the getters, which hand back the stored references directly, so a list taken
 * from a getter is the model's own list and any change to it shows in later reads. Almost every
 * switch, count and amount is a String, so checks must compare text and numeric use needs parsing.
 * Any key missing from the JSON leaves its field null. The setters overwrite fields one at a time,
 * so code can build or patch a response without JSON.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, and Gson uses it to create the instance before
 * setting fields by reflection, so no field starts with any value other than null.
 */
public class PB_ResponseModel {

    /**
     * Each lovin...ID field is a JSON array of strings, which Gson decodes into a List. An empty
     * array gives an empty list and a missing key leaves null, so a caller taking an element such
     * as get(0) must rule out both cases first.
     */
    @SerializedName("lovinInterstitialID")
    private List<String> lovinInterstitialID;

    /**
     * Nested JSON object decoded into PB_DailyBonus. A JSON null or a missing key leaves this
     * reference null rather than holding an empty object.
     */
    @SerializedName("dailyBonus")
    private PB_DailyBonus dailyBonus;

    @SerializedName("userToken")
    private String userToken;

    @SerializedName("instagramUrl")
    private String instagramUrl;


    @SerializedName("privacyPolicy")
    private String privacyPolicy;


    @SerializedName("lovinBannerID")
    private List<String> lovinBannerID;

    @SerializedName("tigerInApp")
    private String tigerInApp;

    /**
     * No annotation here, so under Gson's default naming the key must be spelled exactly
     * withdrawLottie. Renaming the field would silently stop it from being filled.
     */
    private String withdrawLottie;

    /**
     * Flag stored as text. Gson's String adapter also accepts a JSON number or boolean and keeps
     * its text, so 1 arrives as "1" and true as "true". Compare with equals on the text, never
     * with ==.
     */
    @SerializedName("isShowTaskFooter")
    private String isShowTaskFooter;

    @SerializedName("adjoeKeyHash")
    private String adjoeKeyHash;

    @SerializedName("giveawayCode")
    private String giveawayCode;

    @SerializedName("isShowPlaytimeSdk")
    private String isShowPlaytimeSdk;

    /**
     * Unannotated like withdrawLottie, so the underscored field name top_offers is itself the JSON
     * key. Its elements are PB_HomeDataItem, not the PB_HomeDataListItem used by homeDataList.
     */
    private List<PB_HomeDataItem> top_offers;

    @SerializedName("isShowLevelEarning")
    private String isShowLevelEarning;

    /**
     * Plain text. Which values mean success is decided by whoever reads getStatus, not by this
     * class.
     */
    @SerializedName("status")
    private String status;

    @Expose
    private String taskButton;

    /**
     * The JSON key starts with a capital S but the field does not. Gson matches keys
     * case-sensitively, so a key sent as scanAndPayColor would be ignored and the field left null.
     */
    @SerializedName("ScanAndPayColor")
    private String scanAndPayColor;

    @SerializedName("poweredByScanAndImage")
    private String poweredByScanAndImage;

    @SerializedName("telegramUrl")
    private String telegramUrl;

    @SerializedName("isBackAdsInterstitial")
    private String isBackAdsInterstitial;

    @Expose
    private String screenNo;

    @SerializedName("youtubeUrl")
    private String youtubeUrl;

    @SerializedName("isshowPlaytimeIcone")
    private String isshowPlaytimeIcone;

    @Expose
    @SerializedName("bottomGridTitle")
    private String bottomGridTitle;

    @SerializedName("isShowGiveawayCode")
    private String isShowGiveawayCode;

    /**
     * Free text; nothing here checks that it is a well-formed locale, so any conversion such as
     * Locale.forLanguageTag is left to the reader.
     */
    @SerializedName("appPrizeTargetCountryLocale")
    private String appPrizeTargetCountryLocale;

    @Expose
    private String isShowAppPrize;

    @SerializedName("nextWithdrawAmount")
    private String nextWithdrawAmount;

    /**
     * homeSlider, scanAndPaySlider, loginSlider and loginSliderWhatsApp all decode to the same
     * element type, PB_HomeSliderItem, so a change to that class affects all four lists.
     */
    @SerializedName("homeSlider")
    private List<PB_HomeSliderItem> homeSlider;

    @SerializedName("isAppLovinAdShow")
    private String isAppLovinAdShow;

    /**
     * isTaskVisible and isTaskVisibleScreenNo come from separate keys, and setting one never
     * changes the other.
     */
    @SerializedName("isTaskVisibleScreenNo")
    private String isTaskVisibleScreenNo;

    @Expose
    private String taskId;

    @SerializedName("isForceUpdate")
    private String isForceUpdate;

    /**
     * The key Menu_Banner differs from the field name menuBanner in case and underscore. Only this
     * annotation joins them, so it must stay if the field is renamed.
     */
    @SerializedName("Menu_Banner")
    private PB_MenuBanner menuBanner;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("storyView")
    private List<PB_StoryViewItem> storyView;

    @SerializedName("offerToroAppId")
    private String offerToroAppId;

    @SerializedName("isShowFooterTaskIcon")
    private String isShowFooterTaskIcon;

    @SerializedName("rewardLabel")
    private String rewardLabel;

    /**
     * The field keeps the capital S of its key. getScanAndPayScreenNo and setScanAndPayScreenNo
     * read and write this same field.
     */
    @SerializedName("ScanAndPayScreenNo")
    private String ScanAndPayScreenNo;

    @SerializedName("imageAdjoeIcone")
    private String imageAdjoeIcone;

    @SerializedName("adjoeIcon")
    private String adjoeIcon;

    @Expose
    @SerializedName("bottomGridDesc")
    private String bottomGridDesc;

    /**
     * Screen numbers such as this one, screenNo and ScanAndPayScreenNo are Strings, so matching
     * them against an int needs a parse first. Integer.parseInt throws NumberFormatException on
     * null or on non-digit text.
     */
    @SerializedName("hotOffersScreenNo")
    private String hotOffersScreenNo;

    /**
     * Elements are PB_HomeDataListItem, a different type from the PB_HomeDataItem elements of
     * top_offers, so the two lists cannot be swapped.
     */
    @SerializedName("homeDataList")
    private List<PB_HomeDataListItem> homeDataList;

    @SerializedName("homeDialog")
    private PB_HomeDialog homeDialog;

    @SerializedName("isShowAccountDeleteOption")
    private String isShowAccountDeleteOption;

    @SerializedName("isShowAdjump")
    private String isShowAdjump;

    @SerializedName("welcomePoint")
    private String welcomePoint;

    @Expose
    @SerializedName("bottomGrid")
    private List<PB_BottomGrid> bottomGrid;

    @SerializedName("fakeEarningPoint")
    private String fakeEarningPoint;

    @SerializedName("isWelcomeDialog")
    private String isWelcomeDialog;

    /**
     * URL fields like this one keep the raw JSON text; nothing in this class parses or validates
     * them as a URI.
     */
    @SerializedName("adFailUrl")
    private String adFailUrl;

    /**
     * Like withdrawLottie and top_offers, this field has no annotation at all and is matched by
     * its own name, isShowSurvey.
     */
    private String isShowSurvey;

    @SerializedName("message")
    private String message;

    @SerializedName("footerTaskIcon")
    private String footerTaskIcon;

    @SerializedName("lovinNativeID")
    private List<String> lovinNativeID;

    @Expose
    @SerializedName("taskBalance")
    private TaskBalanceModel taskBalance;

    @SerializedName("exitDialog")
    private PB_ExitDialog exitDialog;

    @SerializedName("isShowAdjoeLeaderboardIcon")
    private String isShowAdjoeLeaderboardIcon;

    /**
     * earningPoint, fakeEarningPoint, welcomePoint, pointValue, pointValueDollar and
     * nextWithdrawAmount are all Strings. Arithmetic on them needs a parse, which fails on null or
     * on non-numeric text such as a value with a currency sign.
     */
    @SerializedName("earningPoint")
    private String earningPoint;

    @SerializedName("lovinRewardID")
    private List<String> lovinRewardID;

    @SerializedName("isShowHotOffers")
    private String isShowHotOffers;

    @SerializedName("scanAndPaySlider")
    private List<PB_HomeSliderItem> scanAndPaySlider;

    @Expose
    @SerializedName("bottomGridSpan")
    private String bottomGridSpan;

    @SerializedName("packageInstallTrackingUrl")
    private String packageInstallTrackingUrl;

    @SerializedName("homeNote")
    private String homeNote;

    @SerializedName("lovinSmallNativeID")
    private List<String> lovinSmallNativeID;

    @SerializedName("isScanAndPayShow")
    private String isScanAndPayShow;

    @SerializedName("appUrl")
    private String appUrl;

    @SerializedName("pointValue")
    private String pointValue;

    /**
     * The field name starts with a capital letter to mirror its key. Its getter and setter use the
     * lower-case form in their names.
     */
    @SerializedName("OfferToroSecretKey")
    private String OfferToroSecretKey;

    @SerializedName("isShowWhatsAppAuth")
    private String isShowWhatsAppAuth;

    @SerializedName("isShowHomeBottomSheet")
    private String isShowHomeBottomSheet;

    @SerializedName("loginSlider")
    private List<PB_HomeSliderItem> loginSlider;

    @SerializedName("aboutUsUrl")
    private String aboutUsUrl;

    @SerializedName("pid")
    private String pid;

    @SerializedName("celebrationLottieUrl")
    private String celebrationLottieUrl;

    @Expose
    private String isTodayTaskCompleted;

    /**
     * updateMessage, appVersion and isForceUpdate arrive as independent keys. This class never
     * compares appVersion with any installed version; that check belongs to the reader.
     */
    @SerializedName("updateMessage")
    private String updateMessage;

    @SerializedName("termsConditionUrl")
    private String termsConditionUrl;

    @SerializedName("sideMenuList")
    private List<PB_MenuListItem> sideMenuList;

    @SerializedName("isShowOfferToro")
    private String isShowOfferToro;

    @SerializedName("pointValueDollar")
    private String pointValueDollar;

    @SerializedName("isTaskVisible")
    private String isTaskVisible;

    @Expose
    private String taskNote;

    @SerializedName("topAds")
    private PB_TopAds topAds;

    @SerializedName("lovinAppOpenID")
    private List<String> lovinAppOpenID;

    /**
     * The underscored key is kept as the field name, and getOffer_id and setOffer_id follow that
     * spelling.
     */
    @SerializedName("offer_id")
    private String offer_id;

    @SerializedName("loginSliderWhatsApp")
    private List<PB_HomeSliderItem> loginSliderWhatsApp;

    /**
     * Like the other flags, this is null when the key was absent, and comparing it as text with a
     * constant-first equals then simply gives false.
     */
    @SerializedName("isShowNativeAdsOnAppExit")
    private String isShowNativeAdsOnAppExit;

    /**
     * Returns null when the response had no status key, so calling equals on the result directly
     * would throw NullPointerException.
     */
    public String getStatus() {
        return this.status;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getAppPrizeTargetCountryLocale() {
        return appPrizeTargetCountryLocale;
    }

    public String getNextWithdrawAmount() {
        return nextWithdrawAmount;
    }

    public String getIsShowGiveawayCode() {
        return isShowGiveawayCode;
    }

    public String getIsShowAppPrize() {
        return isShowAppPrize;
    }

    public String getBottomGridSpan() {
        return bottomGridSpan;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * what later calls see.
     */
    public List<PB_HomeDataItem> getTop_offers() {
        return top_offers;
    }

    public String getBottomGridTitle() {
        return bottomGridTitle;
    }

    public String getIsShowAdjump() {
        return isShowAdjump;
    }

    public String getWelcomePoint() {
        return welcomePoint;
    }

    public String getFakeEarningPoint() {
        return fakeEarningPoint;
    }

    public List<PB_BottomGrid> getBottomGrid() {
        return bottomGrid;
    }

    public PB_TopAds getTopAds() {
        return topAds;
    }

    public PB_MenuBanner getMenuBanner() {
        return menuBanner;
    }

    public String getIsWelcomeDialog() {
        return isWelcomeDialog;
    }

    /**
     * Reads the capitalised field OfferToroSecretKey; the getter's name hides the difference in
     * case.
     */
    public String getOfferToroSecretKey() {
        return OfferToroSecretKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public String getRewardLabel() {
        return rewardLabel;
    }

    public String getWithdrawLottie() {
        return withdrawLottie;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getPointValue() {
        return pointValue;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public PB_ExitDialog getExitDialog() {
        return exitDialog;
    }

    public String getIsShowPlaytimeSdk() {
        return isShowPlaytimeSdk;
    }

    /**
     * Returns the raw text; deciding whether it means a forced update is left to the caller, and
     * null means the key was missing.
     */
    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public String getGiveawayCode() {
        return giveawayCode;
    }

    /**
     * Null when the key was absent, or when the object was decoded with a Gson instance that
     * skipped this field.
     */
    public TaskBalanceModel getTaskBalance() {
        return taskBalance;
    }

    public List<PB_HomeSliderItem> getLoginSlider() {
        return loginSlider;
    }

    public String getTermsConditionUrl() {
        return termsConditionUrl;
    }

    public String getIsShowAdjoeLeaderboardIcon() {
        return isShowAdjoeLeaderboardIcon;
    }

    public String getImageAdjoeIcone() {
        return imageAdjoeIcone;
    }

    public String getPackageInstallTrackingUrl() {
        return packageInstallTrackingUrl;
    }

    public String getHotOffersScreenNo() {
        return hotOffersScreenNo;
    }

    public String getScanAndPayColor() {
        return scanAndPayColor;
    }

    public String getIsTaskVisibleScreenNo() {
        return isTaskVisibleScreenNo;
    }

    public String getIsTaskVisible() {
        return isTaskVisible;
    }

    public List<PB_HomeSliderItem> getScanAndPaySlider() {
        return scanAndPaySlider;
    }

    public String getTelegramUrl() {
        return telegramUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getIsshowPlaytimeIcone() {
        return isshowPlaytimeIcone;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getCelebrationLottieUrl() {
        return celebrationLottieUrl;
    }

    public String getPoweredByScanAndImage() {
        return poweredByScanAndImage;
    }

    public String getIsShowHotOffers() {
        return isShowHotOffers;
    }

    public String getAdjoeKeyHash() {
        return adjoeKeyHash;
    }

    public List<PB_HomeSliderItem> getLoginSliderWhatsApp() {
        return loginSliderWhatsApp;
    }

    public String getTaskNote() {
        return taskNote;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getIsScanAndPayShow() {
        return isScanAndPayShow;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getTaskButton() {
        return taskButton;
    }

    public String getIsTodayTaskCompleted() {
        return isTodayTaskCompleted;
    }

    public String getIsShowFooterTaskIcon() {
        return isShowFooterTaskIcon;
    }

    public String getIsShowWhatsAppAuth() {
        return isShowWhatsAppAuth;
    }

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public String getIsShowOfferToro() {
        return isShowOfferToro;
    }

    public String getOfferToroAppId() {
        return offerToroAppId;
    }

    public String getPid() {
        return pid;
    }

    public String getFooterTaskIcon() {
        return footerTaskIcon;
    }

    public String getIsShowTaskFooter() {
        return isShowTaskFooter;
    }

    public String getIsAppLovinAdShow() {
        return isAppLovinAdShow;
    }

    public String getPointValueDollar() {
        return pointValueDollar;
    }

    public String getAdFailUrl() {
        return adFailUrl;
    }

    public String getIsShowLevelEarning() {
        return isShowLevelEarning;
    }

    public String getIsBackAdsInterstitial() {
        return isBackAdsInterstitial;
    }

    public String getIsShowSurvey() {
        return isShowSurvey;
    }

    public String getBottomGridDesc() {
        return bottomGridDesc;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getIsShowNativeAdsOnAppExit() {
        return isShowNativeAdsOnAppExit;
    }

    public String getIsShowHomeBottomSheet() {
        return isShowHomeBottomSheet;
    }

    public String getAdjoeIcon() {
        return adjoeIcon;
    }

    public PB_DailyBonus getDailyBonus() {
        return dailyBonus;
    }

    /**
     * Same reference as the field, so sorting or filtering the returned list in place reorders the
     * model's copy for every later reader.
     */
    public List<PB_HomeDataListItem> getHomeDataList() {
        return homeDataList;
    }

    public PB_HomeDialog getHomeDialog() {
        return homeDialog;
    }

    public List<PB_HomeSliderItem> getHomeSlider() {
        return homeSlider;
    }

    public String getIsShowAccountDeleteOption() {
        return isShowAccountDeleteOption;
    }

    /**
     * Returns the list reference: null when the key was absent, and empty when the server sent an
     * empty array.
     */
    public List<String> getLovinAppOpenID() {
        return lovinAppOpenID;
    }

    public List<String> getLovinBannerID() {
        return lovinBannerID;
    }

    public List<String> getLovinInterstitialID() {
        return lovinInterstitialID;
    }

    public List<String> getLovinNativeID() {
        return lovinNativeID;
    }

    public List<String> getLovinRewardID() {
        return lovinRewardID;
    }

    public List<String> getLovinSmallNativeID() {
        return lovinSmallNativeID;
    }

    /**
     * Reads the field whose name starts with a capital S, the same field setScanAndPayScreenNo
     * writes.
     */
    public String getScanAndPayScreenNo() {
        return ScanAndPayScreenNo;
    }

    public List<PB_MenuListItem> getSideMenuList() {
        return sideMenuList;
    }

    public List<PB_StoryViewItem> getStoryView() {
        return storyView;
    }

    /**
     * Setters assign directly, with no null or format checks, so a caller may store null or any
     * text. None of them updates any other field.
     */
    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }

    public void setAdFailUrl(String adFailUrl) {
        this.adFailUrl = adFailUrl;
    }

    public void setAdjoeIcon(String adjoeIcon) {
        this.adjoeIcon = adjoeIcon;
    }

    public void setAdjoeKeyHash(String adjoeKeyHash) {
        this.adjoeKeyHash = adjoeKeyHash;
    }

    public void setAppPrizeTargetCountryLocale(String appPrizeTargetCountryLocale) {
        this.appPrizeTargetCountryLocale = appPrizeTargetCountryLocale;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * through getBottomGrid.
     */
    public void setBottomGrid(List<PB_BottomGrid> bottomGrid) {
        this.bottomGrid = bottomGrid;
    }

    public void setBottomGridDesc(String bottomGridDesc) {
        this.bottomGridDesc = bottomGridDesc;
    }

    public void setBottomGridSpan(String bottomGridSpan) {
        this.bottomGridSpan = bottomGridSpan;
    }

    public void setBottomGridTitle(String bottomGridTitle) {
        this.bottomGridTitle = bottomGridTitle;
    }

    public void setCelebrationLottieUrl(String celebrationLottieUrl) {
        this.celebrationLottieUrl = celebrationLottieUrl;
    }

    public void setDailyBonus(PB_DailyBonus dailyBonus) {
        this.dailyBonus = dailyBonus;
    }

    public void setEarningPoint(String earningPoint) {
        this.earningPoint = earningPoint;
    }

    public void setExitDialog(PB_ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    public void setFakeEarningPoint(String fakeEarningPoint) {
        this.fakeEarningPoint = fakeEarningPoint;
    }

    public void setFooterTaskIcon(String footerTaskIcon) {
        this.footerTaskIcon = footerTaskIcon;
    }

    public void setGiveawayCode(String giveawayCode) {
        this.giveawayCode = giveawayCode;
    }

    public void setHomeDataList(List<PB_HomeDataListItem> homeDataList) {
        this.homeDataList = homeDataList;
    }

    public void setHomeDialog(PB_HomeDialog homeDialog) {
        this.homeDialog = homeDialog;
    }

    public void setHomeNote(String homeNote) {
        this.homeNote = homeNote;
    }

    public void setHomeSlider(List<PB_HomeSliderItem> homeSlider) {
        this.homeSlider = homeSlider;
    }

    public void setHotOffersScreenNo(String hotOffersScreenNo) {
        this.hotOffersScreenNo = hotOffersScreenNo;
    }

    public void setImageAdjoeIcone(String imageAdjoeIcone) {
        this.imageAdjoeIcone = imageAdjoeIcone;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public void setIsAppLovinAdShow(String isAppLovinAdShow) {
        this.isAppLovinAdShow = isAppLovinAdShow;
    }

    public void setIsBackAdsInterstitial(String isBackAdsInterstitial) {
        this.isBackAdsInterstitial = isBackAdsInterstitial;
    }

    /**
     * Overwrites the decoded flag with whatever text is passed. Readers see the new value on their
     * next call, since nothing is cached elsewhere in this class.
     */
    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setIsScanAndPayShow(String isScanAndPayShow) {
        this.isScanAndPayShow = isScanAndPayShow;
    }

    public void setIsShowAccountDeleteOption(String isShowAccountDeleteOption) {
        this.isShowAccountDeleteOption = isShowAccountDeleteOption;
    }

    public void setIsShowAdjoeLeaderboardIcon(String isShowAdjoeLeaderboardIcon) {
        this.isShowAdjoeLeaderboardIcon = isShowAdjoeLeaderboardIcon;
    }

    public void setIsShowAdjump(String isShowAdjump) {
        this.isShowAdjump = isShowAdjump;
    }

    public void setIsShowAppPrize(String isShowAppPrize) {
        this.isShowAppPrize = isShowAppPrize;
    }

    public void setIsShowFooterTaskIcon(String isShowFooterTaskIcon) {
        this.isShowFooterTaskIcon = isShowFooterTaskIcon;
    }

    public void setIsShowGiveawayCode(String isShowGiveawayCode) {
        this.isShowGiveawayCode = isShowGiveawayCode;
    }

    public void setIsShowHomeBottomSheet(String isShowHomeBottomSheet) {
        this.isShowHomeBottomSheet = isShowHomeBottomSheet;
    }

    public void setIsShowHotOffers(String isShowHotOffers) {
        this.isShowHotOffers = isShowHotOffers;
    }

    public void setIsShowLevelEarning(String isShowLevelEarning) {
        this.isShowLevelEarning = isShowLevelEarning;
    }

    public void setIsShowNativeAdsOnAppExit(String isShowNativeAdsOnAppExit) {
        this.isShowNativeAdsOnAppExit = isShowNativeAdsOnAppExit;
    }

    public void setIsShowOfferToro(String isShowOfferToro) {
        this.isShowOfferToro = isShowOfferToro;
    }

    public void setIsShowPlaytimeSdk(String isShowPlaytimeSdk) {
        this.isShowPlaytimeSdk = isShowPlaytimeSdk;
    }

    public void setIsShowSurvey(String isShowSurvey) {
        this.isShowSurvey = isShowSurvey;
    }

    public void setIsShowTaskFooter(String isShowTaskFooter) {
        this.isShowTaskFooter = isShowTaskFooter;
    }

    public void setIsShowWhatsAppAuth(String isShowWhatsAppAuth) {
        this.isShowWhatsAppAuth = isShowWhatsAppAuth;
    }

    public void setIsTaskVisible(String isTaskVisible) {
        this.isTaskVisible = isTaskVisible;
    }

    public void setIsTaskVisibleScreenNo(String isTaskVisibleScreenNo) {
        this.isTaskVisibleScreenNo = isTaskVisibleScreenNo;
    }

    public void setIsTodayTaskCompleted(String isTodayTaskCompleted) {
        this.isTodayTaskCompleted = isTodayTaskCompleted;
    }

    public void setIsWelcomeDialog(String isWelcomeDialog) {
        this.isWelcomeDialog = isWelcomeDialog;
    }

    public void setIsshowPlaytimeIcone(String isshowPlaytimeIcone) {
        this.isshowPlaytimeIcone = isshowPlaytimeIcone;
    }

    public void setLoginSlider(List<PB_HomeSliderItem> loginSlider) {
        this.loginSlider = loginSlider;
    }

    public void setLoginSliderWhatsApp(List<PB_HomeSliderItem> loginSliderWhatsApp) {
        this.loginSliderWhatsApp = loginSliderWhatsApp;
    }

    public void setLovinAppOpenID(List<String> lovinAppOpenID) {
        this.lovinAppOpenID = lovinAppOpenID;
    }

    public void setLovinBannerID(List<String> lovinBannerID) {
        this.lovinBannerID = lovinBannerID;
    }

    public void setLovinInterstitialID(List<String> lovinInterstitialID) {
        this.lovinInterstitialID = lovinInterstitialID;
    }

    public void setLovinNativeID(List<String> lovinNativeID) {
        this.lovinNativeID = lovinNativeID;
    }

    public void setLovinRewardID(List<String> lovinRewardID) {
        this.lovinRewardID = lovinRewardID;
    }

    public void setLovinSmallNativeID(List<String> lovinSmallNativeID) {
        this.lovinSmallNativeID = lovinSmallNativeID;
    }

    public void setMenuBanner(PB_MenuBanner menuBanner) {
        this.menuBanner = menuBanner;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNextWithdrawAmount(String nextWithdrawAmount) {
        this.nextWithdrawAmount = nextWithdrawAmount;
    }

    public void setOfferToroAppId(String offerToroAppId) {
        this.offerToroAppId = offerToroAppId;
    }

    /**
     * The parameter offerToroSecretKey and the field OfferToroSecretKey differ only in the case of
     * their first letter, so they are separate identifiers and this assignment writes the field.
     */
    public void setOfferToroSecretKey(String offerToroSecretKey) {
        this.OfferToroSecretKey = offerToroSecretKey;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public void setPackageInstallTrackingUrl(String packageInstallTrackingUrl) {
        this.packageInstallTrackingUrl = packageInstallTrackingUrl;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public void setPointValueDollar(String pointValueDollar) {
        this.pointValueDollar = pointValueDollar;
    }

    public void setPoweredByScanAndImage(String poweredByScanAndImage) {
        this.poweredByScanAndImage = poweredByScanAndImage;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setRewardLabel(String rewardLabel) {
        this.rewardLabel = rewardLabel;
    }

    public void setScanAndPayColor(String scanAndPayColor) {
        this.scanAndPayColor = scanAndPayColor;
    }

    /**
     * As with the secret-key setter, the lower-case parameter and the capitalised field are
     * distinct names, so the field is the one written.
     */
    public void setScanAndPayScreenNo(String scanAndPayScreenNo) {
        this.ScanAndPayScreenNo = scanAndPayScreenNo;
    }

    public void setScanAndPaySlider(List<PB_HomeSliderItem> scanAndPaySlider) {
        this.scanAndPaySlider = scanAndPaySlider;
    }

    public void setScreenNo(String screenNo) {
        this.screenNo = screenNo;
    }

    public void setSideMenuList(List<PB_MenuListItem> sideMenuList) {
        this.sideMenuList = sideMenuList;
    }

    /**
     * Replaces the text that getStatus returns; passing null makes later equals calls on the
     * result throw.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoryView(List<PB_StoryViewItem> storyView) {
        this.storyView = storyView;
    }

    public void setTaskBalance(TaskBalanceModel taskBalance) {
        this.taskBalance = taskBalance;
    }

    public void setTaskButton(String taskButton) {
        this.taskButton = taskButton;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskNote(String taskNote) {
        this.taskNote = taskNote;
    }

    public void setTelegramUrl(String telegramUrl) {
        this.telegramUrl = telegramUrl;
    }

    public void setTermsConditionUrl(String termsConditionUrl) {
        this.termsConditionUrl = termsConditionUrl;
    }

    public void setTigerInApp(String tigerInApp) {
        this.tigerInApp = tigerInApp;
    }

    public void setTopAds(PB_TopAds topAds) {
        this.topAds = topAds;
    }

    /**
     * Changes only top_offers; homeDataList is separate and keeps its own contents.
     */
    public void setTop_offers(List<PB_HomeDataItem> top_offers) {
        this.top_offers = top_offers;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setWelcomePoint(String welcomePoint) {
        this.welcomePoint = welcomePoint;
    }

    public void setWithdrawLottie(String withdrawLottie) {
        this.withdrawLottie = withdrawLottie;
    }

    /**
     * Replaces the value outright, so passing null clears a URL that Gson had filled.
     */
    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

}
