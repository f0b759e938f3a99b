/*
 * Shows the refer history screen: a points label plus a two-tab ViewPager backed by
 * PB_ReferHistoryTab_Adapter. onCreate builds the adapter in setupViewPager before calling
 * tabLayout.setupWithViewPager, so the tabs can take their titles from it. The public
 * updateHistory sends a PB_PointHistoryModel to one of the adapter's tab fragments, chosen by
 * referType, and then refreshes the points label.
 */
package ixvobex.high.offer.easy.reward.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import ixvobex.high.offer.easy.reward.Adapters.PB_ReferHistoryTab_Adapter;
import ixvobex.high.offer.easy.reward.Async.Models.PB_PointHistoryModel;
import ixvobex.high.offer.easy.reward.Async.Models.PB_ResponseModel;
import ixvobex.high.offer.easy.reward.R;
import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;
import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.playtimeads.PrefsHelper;

import java.util.ArrayList;

public class Buddy_ReferPointsHistory_Activity extends AppCompatActivity {

    ViewPager viewPager;
    private TabLayout tabLayout;
    PB_ReferHistoryTab_Adapter adapter;
    TextView pointsText;
    ArrayList<String> tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PB_CommonMethods.applyLightWindowStyle(this);
        setContentView(R.layout.activity_pb_refer_points_history);

        PB_ResponseModel response = PrefsHelper.readJson("HomeData", new Gson(), PB_ResponseModel.class);
        pointsText = findViewById(R.id.tvPoints);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);

        // The label comes from the stored earned points, and updateHistory sets it again after new
        // data arrives.
        pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));

        ImageView back = findViewById(R.id.ivBack);
        LinearLayout layoutPoints = findViewById(R.id.layoutPoints);

        back.setOnClickListener(view -> onBackPressed());

        // The login check here reads PrefsHelper rather than PB_SharedPrefs; logged-in users go to
        // the wallet, and others get the login dialog.
        layoutPoints.setOnClickListener(view -> {
            if (PrefsHelper.readBoolean("isLogin")) {
                startActivity(new Intent(this, Buddy_Wallet_Activity.class));
            } else {
                PB_CommonMethods.showLoginDialog(this);
            }
        });

        setupViewPager(viewPager);

        // With only two tabs and a limit of 1, both pages stay created while either one is shown.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(0);
    }

    private void setupViewPager(ViewPager viewPager) {

        // List order sets tab order: index 0 is "Refer Income" and index 1 is "Referred Users".
        tabTitles = new ArrayList<>();
        tabTitles.add("Refer Income");
        tabTitles.add("Referred Users");

        adapter = new PB_ReferHistoryTab_Adapter(
                getSupportFragmentManager(), tabTitles);

        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public void updateHistory(String referType, PB_PointHistoryModel response) {
        // Only referType "13" goes to the first tab's fragment, and any other value goes to the
        // second. This needs the adapter from setupViewPager, and a null referType would throw.
        if (referType.equals("13")) {
            adapter.firstTabFragment.setData(response);
        } else {
            adapter.secondTabFragment.setData(response);
        }
        pointsText.setText(PB_CommonMethods.getPointsLabel(PB_SharedPrefs.getInstance().getEarnedPoints()));
    }
}
