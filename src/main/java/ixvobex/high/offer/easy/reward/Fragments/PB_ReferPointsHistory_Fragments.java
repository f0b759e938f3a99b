/*
 * Shows a paged point history list inside a NestedScrollView and asks PB_GetPointHistory_Async for
 * pages, always passing "13". onViewCreated wires the adapter over the fragment's items list,
 * requests the first page when the list is empty, and requests the next page whenever the scroll
 * view reaches its exact bottom. setData takes each page's result. It drops repeated pages and
 * appends new ones, updating currentPage and totalPages. On the first non-empty page it also sets
 * up the HTML note, the top banner and a mini ad limited to once per day per ad id. Every call
 * then switches between the list and the no-data animation and may reveal the bottom banner.
 */
package ixvobex.high.offer.easy.reward.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Adapters.PB_PointHistory_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_PointHistoryModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_GetPointHistory_Async;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.util.ArrayList;

public class PB_ReferPointsHistory_Fragments extends Fragment {
    /**
     * Owned by the fragment, not the view, so loaded pages survive a view rebuild. The adapter
     * built in onViewCreated wraps this same list.
     */
    public final ArrayList items = new ArrayList<>();
    public RecyclerView historyList;
    public LottieAnimationView noDataView;
    /**
     * Inflated once and returned on later onCreateView calls, so the note and ads already set up
     * on it stay in place.
     */
    public View rootView;
    /**
     * The last page appended. It starts at 1 so the first request asks for page 1.
     */
    public int currentPage = 1;
    /**
     * Stays 0 until the first page arrives, so until then the scroll check (1 < 0) sends no
     * request.
     */
    public long totalPages;
    /**
     * Set after the first non-empty page, so the note and ads are built only once.
     */
    public boolean noteLoaded = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_refer_point__history, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        historyList = view.findViewById(R.id.rvHistoryList);
        PB_ResponseModel response = PrefsHelper.readJson(
                "HomeData", new Gson(), PB_ResponseModel.class);

        // A new adapter is made each time the view is created, always over the same items list.
        PB_PointHistory_Adapter adapter = new PB_PointHistory_Adapter(items, getActivity(), "13");
        historyList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        historyList.setLayoutManager(layoutManager);
        noDataView = view.findViewById(R.id.ivLottieNoData);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page once scrolled to the bottom
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // For example, with currentPage 2 and totalPages 3, page 3 is requested; at
                    // page 3 nothing more is asked for.
                    if (currentPage < totalPages) {
                        new PB_GetPointHistory_Async(getActivity(), "13", String.valueOf(currentPage + 1));
                    }
                }
            }
        });
        // Initial request for currentPage, which is 1 on first creation. A kept view that comes
        // back already shows its loaded pages, so nothing is requested again.
        if (items.isEmpty()) {
            new PB_GetPointHistory_Async(getActivity(), "13", String.valueOf(currentPage));
        }
    }

    /**
     * A null or empty page skips the append but still runs the visibility updates at the end. An
     * empty first reply therefore shows the no-data animation.
     */
    public void setData(PB_PointHistoryModel model) {
        if (model != null && model.getWalletList() != null && model.getWalletList().size() > 0) {
            int start = items.size();
            // A page already listed (asked for again before its answer came) is not appended twice.
            if (start > 0 && Integer.parseInt(model.getCurrentPage()) <= currentPage) {
                return;
            }
            items.addAll(model.getWalletList());
            // The first page refreshes everything. Later pages announce only the inserted range;
            // for example, 20 items plus a page of 10 inserts positions 20 to 29.
            if (start == 0) {
                historyList.getAdapter().notifyDataSetChanged();
            } else {
                historyList.getAdapter().notifyItemRangeInserted(start, model.getWalletList().size());
            }
            totalPages = model.getTotalPage();
            // The page number comes as a string. parseInt throws on anything that is not a whole
            // number, and nothing in this method catches it.
            currentPage = Integer.parseInt(model.getCurrentPage());
            if (!noteLoaded) {
                try {
                    // The note is HTML from the response, rendered in the WebView with no base
                    // URL.
                    if (!PB_CommonMethods.isBlank(model.getHomeNote())) {
                        WebView webview = rootView.findViewById(R.id.webNote);

                        webview.getSettings().setJavaScriptEnabled(true);
                        webview.setVisibility(View.VISIBLE);
                        webview.loadDataWithBaseURL(null, model.getHomeNote(), "text/html", "UTF-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Each of the three sections has its own try, so a failure in one does not
                    // stop the others.
                    if (model != null && model.getTopAds() != null && !PB_CommonMethods.isBlank(model.getTopAds().getImage())) {
                        LinearLayout layoutTopAds = rootView.findViewById(R.id.layoutTopAds);
                        PB_CommonMethods.showTopBanner(getActivity(), layoutTopAds, model.getTopAds());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Show the mini ad at most once per day
                if (model != null && model.getMiniAds() != null && !PB_CommonMethods.isBlank(model.getMiniAds().getImage()) && (PB_SharedPrefs.getInstance().getString("pointHistoryMiniAdShownDate" + model.getMiniAds().getId()).length() == 0 || !PB_SharedPrefs.getInstance().getString("pointHistoryMiniAdShownDate" + model.getMiniAds().getId())
                .equals(PB_CommonMethods.getTodayDate()))) {
                    // The shown date is stored per mini-ad id and compared as a string with
                    // getTodayDate, so a different ad id can still appear on a day another one was
                    // shown.
                    try {
                        RelativeLayout layoutMiniAd = rootView.findViewById(R.id.layoutMiniAd);
                        ProgressBar loader = rootView.findViewById(R.id.progressBar);
                        if (model != null && model.getMiniAds() != null) {
                            // An image URL ending in ".json" is played as a Lottie animation; any
                            // other URL is loaded as a picture with Glide.
                            if (model.getMiniAds().getImage().endsWith(".json")) {
                                LottieAnimationView ivLottieViewMiniAd = rootView.findViewById(R.id.ivLottieViewMiniAd);
                                ivLottieViewMiniAd.setVisibility(View.VISIBLE);
                                PB_CommonMethods.loadLottieFromUrl(ivLottieViewMiniAd, model.getMiniAds().getImage());
                                // repeat forever
                                ivLottieViewMiniAd.setRepeatCount(LottieDrawable.INFINITE);
                                ivLottieViewMiniAd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PB_CommonMethods.handleScreenNavigation(getActivity(), model.getMiniAds().getScreenNo(), model.getMiniAds().getTitle(),
                                                model.getMiniAds().getUrl(), model.getMiniAds().getId(), model.getMiniAds().getTaskId(),model.getMiniAds().getImage());
                                    }
                                });
                                // On the Lottie path the loader is hidden right away, without
                                // waiting for the animation to load.
                                loader.setVisibility(View.GONE);
                            } else {
                                ImageView ivMiniAd = rootView.findViewById(R.id.ivMiniAd);
                                ivMiniAd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PB_CommonMethods.handleScreenNavigation(getActivity(), model.getMiniAds().getScreenNo(), model.getMiniAds().getTitle(),
                                                model.getMiniAds().getUrl(), model.getMiniAds().getId(), model.getMiniAds().getTaskId(),model.getMiniAds().getImage());

                                    }
                                });
                                // The image is sized to 140 by 200 sdp, then center-cropped with
                                // rounded corners. It is revealed only once Glide has it ready.
                                Glide.with(PB_ReferPointsHistory_Fragments.this).load(model.getMiniAds().getImage())
                                        .override(getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._140sdp), getResources().getDimensionPixelSize(com.intuit.sdp.R.dimen._200sdp))
                                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dim_5))))
                                        .addListener(new RequestListener<Drawable>() {
                                            // Returning false leaves failure handling to Glide;
                                            // the loader stays visible and the image stays hidden.
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                loader.setVisibility(View.GONE);
                                                ivMiniAd.setVisibility(View.VISIBLE);
                                                return false;
                                            }
                                        })
                                        .into(ivMiniAd);


                            }

                            // Closing only hides the layout; the date below is already stored.
                            ImageView ivCloseMiniAd = rootView.findViewById(R.id.ivCloseMiniAd);
                            ivCloseMiniAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    layoutMiniAd.setVisibility(View.GONE);
                                }
                            });
                            layoutMiniAd.setVisibility(View.VISIBLE);
                            // The date is stored as soon as the ad is made visible, so it counts
                            // as shown for today even if the image never loads.
                            PB_SharedPrefs.getInstance().setString("pointHistoryMiniAdShownDate" + model.getMiniAds().getId(), PB_CommonMethods.getTodayDate());
                        } else {
                            layoutMiniAd.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
            // Set even when the first page had no note or ads, so they are not retried on later
            // pages.
            noteLoaded = true;
        }
        historyList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (items.isEmpty()) {
            noDataView.playAnimation();
        }
        try {
            // The bottom banner appears with 1 to 4 items, for example after a first page of 3.
            // Nothing here hides it again.
            if (!items.isEmpty() && items.size() < 5) {
                LinearLayout layoutBannerAdBottom = rootView.findViewById(R.id.layoutBannerAdBottom);
                layoutBannerAdBottom.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
