package ixvobex.high.offer.easy.reward.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ixvobex.high.offer.easy.reward.Fragments.PB_ReferPointsHistory_Fragments;
import ixvobex.high.offer.easy.reward.Fragments.PB_ReferUserHistory_Fragments;

import java.util.ArrayList;

/**
 * Two tabs of the referral history: page 0 the refer income, page 1 the referred users. The
 * fragments are kept in public fields so the activity can hand each its loaded data.
 */
public class PB_ReferHistoryTab_Adapter extends FragmentPagerAdapter {
    public final ArrayList<String> titles;
    public final PB_ReferPointsHistory_Fragments firstTabFragment = new PB_ReferPointsHistory_Fragments();
    public final PB_ReferUserHistory_Fragments secondTabFragment = new PB_ReferUserHistory_Fragments();

    public PB_ReferHistoryTab_Adapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return firstTabFragment;
        }
        return secondTabFragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
