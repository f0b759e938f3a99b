/*
 * Shows a paged list of referred users inside a NestedScrollView, requesting pages from
 * PB_GetPointHistory_Async and always passing "16". onViewCreated builds a
 * PB_ReferUserHistory_Adapter over the fragment's items list and requests the current page only
 * when that list is empty. It then asks for the next page each time the scroll view reaches its
 * exact bottom. setData takes each page from the model's getData list. It drops repeated pages,
 * appends new ones with a range insert, and on the first non-empty page shows the HTML note and
 * the top banner. It then switches between the list and the no-data animation.
 */
package ixvobex.high.offer.easy.reward.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Adapters.PB_ReferUserHistory_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_PointHistoryModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_GetPointHistory_Async;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.util.ArrayList;

public class PB_ReferUserHistory_Fragments extends Fragment {
    /**
     * Held by the fragment, so pages already loaded outlive a rebuilt view and are not requested
     * again.
     */
    public final ArrayList items = new ArrayList<>();
    public RecyclerView historyList;
    public LottieAnimationView noDataView;
    public View rootView;
    /**
     * The last page appended. It starts at 1, which is the page the first request asks for.
     */
    public int currentPage = 1;
    /**
     * Stays 0 until a page arrives, which keeps the bottom-of-scroll check from requesting
     * anything before then.
     */
    public long totalPages;
    public boolean noteLoaded = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again, so the note and banner it already shows
        // stay in place.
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

        PB_ReferUserHistory_Adapter adapter = new PB_ReferUserHistory_Adapter(items, getActivity());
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
                    // For example, with currentPage 1 and totalPages 2 this asks for page 2; once
                    // page 2 is listed, no further request is made.
                    if (currentPage < totalPages) {
                        new PB_GetPointHistory_Async(getActivity(), "16", String.valueOf(currentPage + 1));
                    }
                }
            }
        });
        // A kept view that comes back already shows its loaded pages, so nothing is requested
        // again.
        if (items.isEmpty()) {
            new PB_GetPointHistory_Async(getActivity(), "16", String.valueOf(currentPage));
        }
    }

    /**
     * A null or empty model appends nothing but still updates the list and no-data visibility
     * below.
     */
    public void setData(PB_PointHistoryModel model) {
        if (model != null && model.getData() != null && model.getData().size() > 0) {
            int start = items.size();
            // A page already listed (asked for again before its answer came) is not appended twice.
            if (start > 0 && Integer.parseInt(model.getCurrentPage()) <= currentPage) {
                return;
            }
            items.addAll(model.getData());
            // For example, 10 listed items plus a page of 10 inserts positions 10 to 19. Only the
            // first page refreshes the whole list.
            if (start == 0) {
                historyList.getAdapter().notifyDataSetChanged();
            } else {
                historyList.getAdapter().notifyItemRangeInserted(start, model.getData().size());
            }
            totalPages = model.getTotalPage();
            // parseInt throws on a page string that is not a whole number, and this method does
            // not catch it.
            currentPage = Integer.parseInt(model.getCurrentPage());
            // Only the note and the top banner are set up here, and only for the first non-empty
            // page.
            if (!noteLoaded) {
                try {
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
                    if (model != null && model.getTopAds() != null && !PB_CommonMethods.isBlank(model.getTopAds().getImage())) {
                        LinearLayout layoutTopAds = rootView.findViewById(R.id.layoutTopAds);
                        PB_CommonMethods.showTopBanner(getActivity(), layoutTopAds, model.getTopAds());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // Set even if the first page brought no note or banner, so neither is tried again.
            noteLoaded = true;
        }
        historyList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        noDataView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (items.isEmpty()) {
            noDataView.playAnimation();
        }
        try {
            // The bottom banner is revealed for 1 to 4 items and is not hidden again by later
            // pages.
            if (!items.isEmpty() && items.size() < 5) {
                LinearLayout layoutBannerAdBottom = rootView.findViewById(R.id.layoutBannerAdBottom);
                layoutBannerAdBottom.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
