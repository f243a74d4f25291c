/*
 * Connects a five-tab BottomBar to five root fragments hosted by a Fragmentation SupportActivity,
 * showing the selected tab's fragment and hiding the previous one. attendViewpagerToTabLayout must
 * run first. It stores the activity and bar used by changeToHome, backToHome and backPressed,
 * fills mFragments, adds the tabs and installs the tab listener. The index constants tie the image
 * list, the title list, the fragment array and the tab order together, so slot i in each means the
 * same tab. Reselecting a tab pops its child stack back to a fixed fragment class for that tab.
 */
package com.ixnoria.vivaone.adapter;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.fragment.download.DownloadListFragment;
import com.ixnoria.vivaone.fragment.home.HomeListFragment;
import com.ixnoria.vivaone.fragment.main.MainDownloadFragment;
import com.ixnoria.vivaone.fragment.main.MainHomeFragment;
import com.ixnoria.vivaone.fragment.main.MainLiveFragment;
import com.ixnoria.vivaone.fragment.main.MainSearchFragment;
import com.ixnoria.vivaone.fragment.main.MainSettingFragment;
import com.ixnoria.vivaone.fragment.search.SearchListFragment;
import com.ixnoria.vivaone.fragment.setting.ProfileListFragment;
import com.ixnoria.vivaone.gtmAnalytics.GtmData;
import com.ixnoria.vivaone.utils.NetworkUtil;
import com.ixnoria.vivaone.widget.BottomBar;
import com.ixnoria.vivaone.widget.BottomBarTab;

import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class MainViewPagerAdapter {

    private BottomBar bottomBar;
    private SupportActivity supportActivity;
    private int mCurrentPosition;

    /**
     * Order must match the index constants: entry HOME_F is the home icon, and so on. mTabTitles
     * follows the same order.
     */
    private final List<Integer> mTabImages =
            Arrays.asList(R.drawable.select_bottom_menu_home,
                    R.drawable.select_bottom_menu_search,
                    R.mipmap.ic_live_tv,
                    R.drawable.select_bottom_menu_download,
                    R.drawable.select_bottom_menu_setting);
    private final List<Integer> mTabTitles =
            Arrays.asList(R.string.home,
                    R.string.search,
                    R.string.live_tv,
                    R.string.downloads,
                    R.string.profile);

    private final int HOME_F = 0;
    private final int SEARCH_F = 1;
    private final int LIVETV_F = 2;
    private final int DOWNLOAD_F = 3;
    private final int SETTING_F = 4;
    /**
     * Filled by initOnlineFragments, either with new instances or with the ones the activity
     * restored.
     */
    private final SupportFragment[] mFragments = new SupportFragment[5];

    public void attendViewpagerToTabLayout(SupportActivity supportAc, BottomBar bottomBar) {
        supportActivity = supportAc;
        this.bottomBar = bottomBar;
        // Fragments are set up before the tab listener is installed, so mFragments is filled
        // before any selection can index it.
        initFragments(supportAc);
        initBottomBar(supportAc, bottomBar);
        initBottomBarEvent(supportAc, bottomBar);
    }

    private void initFragments(SupportActivity supportAc) {
        if (NetworkUtil.isNetWorkAvailable(supportAc)) {
            initOnlineFragments(supportAc);
        } else {
            initOnlineFragments(supportAc);
        }
    }

    public void changeToHome() {
        bottomBar.setCurrentItem(0);
        // Selects tab 0 and shows the home fragment, while hiding the search fragment at slot 1.
        supportActivity.showHideFragment(mFragments[0], mFragments[1]);
    }

    public void backToHome() {
        bottomBar.setCurrentItem(HOME_F);
    }

    public void backPressed() {
        // Back presses go to the home fragment, whichever tab is showing.
        mFragments[HOME_F].onBackPressedSupport();
    }


    private void initOnlineFragments(SupportActivity supportAc) {
        SupportFragment homeFragment = supportAc.findFragment(MainHomeFragment.class);
        // If no home fragment is found, this is a fresh start: all five fragments are created and
        // loaded into the container, with index 0 shown and the rest hidden. If one is found, the
        // activity was recreated, and the other four are looked up by class.
        if (homeFragment == null) {
            mFragments[HOME_F] = new MainHomeFragment();
            mFragments[SEARCH_F] = new MainSearchFragment();
            mFragments[LIVETV_F] = new MainLiveFragment();
            mFragments[DOWNLOAD_F] = new MainDownloadFragment();
            mFragments[SETTING_F] = new MainSettingFragment();

            supportAc.loadMultipleRootFragment(R.id.main_viewpager, 0,
                    mFragments[HOME_F],
                    mFragments[SEARCH_F],
                    mFragments[LIVETV_F],
                    mFragments[DOWNLOAD_F],
                    mFragments[SETTING_F]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理
            mFragments[HOME_F] = homeFragment;
            mFragments[SEARCH_F] = supportAc.findFragment(MainSearchFragment.class);
            mFragments[LIVETV_F] = supportAc.findFragment(MainLiveFragment.class);
            mFragments[DOWNLOAD_F] = supportAc.findFragment(MainDownloadFragment.class);
            mFragments[SETTING_F] = supportAc.findFragment(MainSettingFragment.class);
        }
    }


    private void initOfflineFragments(SupportActivity supportAc) {
        SupportFragment homeFragment = supportAc.findFragment(MainDownloadFragment.class);
        if (homeFragment == null) {
            mFragments[HOME_F] = new MainDownloadFragment();
            supportAc.loadMultipleRootFragment(R.id.main_viewpager, 0,
                    mFragments[HOME_F]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理
            mFragments[HOME_F] = homeFragment;
        }
    }


    private void initBottomBar(SupportActivity supportAc, BottomBar bottomBar) {
        // Tabs are added in index order, so a tab's position equals its slot in mFragments and in
        // both lists.
        bottomBar
                .addItem(new BottomBarTab(supportAc,
                        mTabImages.get(HOME_F),
                        mTabTitles.get(HOME_F)))
                .addItem(new BottomBarTab(supportAc,
                        mTabImages.get(SEARCH_F),
                        mTabTitles.get(SEARCH_F)))
                .addItem(new BottomBarTab(supportAc,
                        mTabImages.get(LIVETV_F),
                        mTabTitles.get(LIVETV_F)))
                .addItem(new BottomBarTab(supportAc,
                        mTabImages.get(DOWNLOAD_F),
                        mTabTitles.get(DOWNLOAD_F)))
                .addItem(new BottomBarTab(supportAc,
                        mTabImages.get(SETTING_F),
                        mTabTitles.get(SETTING_F)));
    }

    private void initBottomBarEvent(SupportActivity supportAc, BottomBar bottomBar) {
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                mCurrentPosition = position;
                // Every selection sets the click label from the position. Tabs other than home
                // also send a custom first-click event with ten empty fields.
                new GtmData().setClickLabel(position);
                if (position != HOME_F) {
                    new GtmData().reportGTMCustomFirstClick("", "", "", "", "", "",
                            "", "", "", "");
                }
                // Shows the chosen tab's fragment and hides the one at prePosition; both indices
                // come from the bar and index mFragments directly.
                supportAc.showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                final SupportFragment currentFragment = mFragments[position];

                // 如果不在该类别Fragment的主页,则回到主页;

                if (!currentFragment.isAdded()) {
                    // A fragment that is not yet attached has no child stack to pop, so
                    // reselecting its tab does nothing.
                    return;
                }
                if (currentFragment instanceof MainHomeFragment) {
                    // popToChild with false pops child fragments until the given class is on top,
                    // and keeps that fragment.
                    currentFragment.popToChild(HomeListFragment.class, false);
                }
                if (currentFragment instanceof MainSearchFragment) {
                    currentFragment.popToChild(SearchListFragment.class, false);
                }
                if (currentFragment instanceof MainDownloadFragment) {
                    currentFragment.popToChild(DownloadListFragment.class, false);
                }
                if (currentFragment instanceof MainSettingFragment) {
                    currentFragment.popToChild(ProfileListFragment.class, false);
                }
                if (currentFragment instanceof MainLiveFragment) {
                    currentFragment.popToChild(MainLiveFragment.class, false);
                }
            }
        });
    }
}
