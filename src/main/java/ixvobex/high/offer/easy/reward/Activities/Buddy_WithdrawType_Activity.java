/*
 * Shows withdrawal methods in a portrait-locked screen, as a two-column grid with an optional
 * image slider above it. onCreate binds the views, wires the history and back buttons, shows the
 * stored points label and constructs a PB_GetWithdrawType_Async with this activity. bindData takes
 * a PB_WithdrawTypeResponseModel, appends its types to withdrawTypes, builds the grid adapter and
 * fills the slider. onResume re-reads the stored points, so the label is current whenever the
 * screen comes back. Tapping an active type opens Buddy_WithdrawTypeList_Activity with that type's
 * type and title.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvobex.high.offer.easy.reward.Adapters.PB_WithdrawType_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_WithdrawType;
import ixvobex.high.offer.easy.reward.Async.Models.PB_WithdrawTypeResponseModel;
import ixvobex.high.offer.easy.reward.Async.PB_GetWithdrawType_Async;
import ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers.PB_PagerAdapter;
import ixvobex.high.offer.easy.reward.CustomViews.RecyclerView_Pagers.PB_RecyclerViewPager;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.util.ArrayList;

public class Buddy_WithdrawType_Activity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Backs both the grid adapter and its click handler. bindData only appends to this list and
     * nothing clears it, so each call adds new types after those already held, and tap positions
     * index into the combined list.
     */
    public final ArrayList<PB_WithdrawType> withdrawTypes = new ArrayList<>();
    public LottieAnimationView noDataAnimation;
    public ImageView historyButton;
    public TextView pointsText;
    public PB_RecyclerViewPager sliderPager;
    public RelativeLayout sliderLayout;

    @Override
    public final void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_withdraw_type);
        PB_ResponseModel model = PrefsHelper.readJson("HomeData",
                new Gson(), PB_ResponseModel.class);
        historyButton = findViewById(R.id.ivHistory);
        pointsText = findViewById(R.id.tvPoints);
        recyclerView = findViewById(R.id.rvList);
        noDataAnimation = findViewById(R.id.ivLottieNoData);
        sliderPager = findViewById(R.id.rvSlider);
        sliderLayout = findViewById(R.id.layoutSlider);

        // History opens only for a logged-in user, judged by the stored isLogin flag; anyone else
        // gets the login dialog instead.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = PrefsHelper.readBoolean("isLogin");
                if (isLogin) {
                    Intent i = new Intent(Buddy_WithdrawType_Activity.this, Buddy_PointsHistory_Activity.class);
                    // The history screen receives the type code "17" and a fixed title as extras.
                    i.putExtra("type", "17");
                    i.putExtra("title", "Withdrawal History");
                    startActivity(i);
                } else {
                    PB_CommonMethods.showLoginDialog(Buddy_WithdrawType_Activity.this);
                }
            }
        });


        // The label is built by getPointsLabel from the earned points held in PB_SharedPrefs.
        pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
        ImageView backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Only the constructor is called here, and the returned object is not kept.
        new PB_GetWithdrawType_Async(this);

    }


    @Override
    public final void onResume() {
        super.onResume();
        // Any exception while refreshing the label is printed and ignored, so a failure here does
        // not break the resume.
        try {
            pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindData(
            final PB_WithdrawTypeResponseModel model
    ) {
        // A null or empty type list skips adapter setup entirely. The visibility checks at the end
        // then hide the grid and show the no-data animation, unless an earlier call already filled
        // withdrawTypes.
        if (model.getType() != null && model.getType().size() > 0) {
            pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
            withdrawTypes.addAll(model.getType());
            PB_WithdrawType_Adapter adapter = new PB_WithdrawType_Adapter(withdrawTypes, this, new PB_WithdrawType_Adapter.ClickListener() {
                @Override
                public void onItemClick(final int position) {
                    // A tap navigates only when isActive is exactly "1". A null isActive, "0" or
                    // any other value makes the tap do nothing.
                    if (withdrawTypes.get(position).getIsActive() != null) {
                        if (withdrawTypes.get(position).getIsActive().equals("1")) {
                            Intent i = new Intent(Buddy_WithdrawType_Activity.this, Buddy_WithdrawTypeList_Activity.class);
                            i.putExtra("type", withdrawTypes.get(position).getType());
                            i.putExtra("title", withdrawTypes.get(position).getTitle());
                            startActivity(i);
                        }


                    }
                }
            });

            GridLayoutManager gridLayoutManager = new GridLayoutManager(Buddy_WithdrawType_Activity.this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        }
        try {
            // The slider setup has its own try, so a failure here still lets the grid and
            // empty-state visibility below be applied.
            if (model.getHomeSlider() != null && model.getHomeSlider().size() > 0) {
                sliderLayout.setVisibility(View.VISIBLE);
                // Clearing before addAll keeps slides from piling up when bindData runs again,
                // unlike withdrawTypes.
                sliderPager.items.clear();
                sliderPager.items.addAll(model.getHomeSlider());
                sliderPager.refresh();
                sliderPager.setOnItemClickListener(new PB_PagerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Passes the tapped slide's screen number, title, url, id and image to the
                        // shared navigation helper, with null as the fifth argument.
                        PB_CommonMethods.handleScreenNavigation(Buddy_WithdrawType_Activity.this, model.getHomeSlider().get(position).getScreenNo(), model.getHomeSlider().get(position).getTitle(), model.getHomeSlider().get(position).getUrl(), model.getHomeSlider().get(position).getId(), null, model.getHomeSlider().get(position).getImage());

                    }
                });

            } else {
                sliderLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The grid and the no-data animation are exclusive. For example, zero held types gives the
        // grid GONE and the animation VISIBLE, and one or more types gives the reverse.
        recyclerView.setVisibility(!withdrawTypes.isEmpty() ? View.VISIBLE : View.GONE);
        noDataAnimation.setVisibility(withdrawTypes.isEmpty() ? View.VISIBLE : View.GONE);

        if (withdrawTypes.isEmpty()) {
            noDataAnimation.playAnimation();
        }

    }
}
