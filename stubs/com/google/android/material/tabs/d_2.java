// Stand-in for Material's TabLayoutMediator (minified d_2): gives the TabLayout one tab per page of the ViewPager2,
// each set up (named) by the strategy before it is added.
package com.google.android.material.tabs;

import androidx.viewpager2.widget.ViewPager2;

public final class d_2 {
    // TabLayoutMediator.TabConfigurationStrategy.
    public interface b_2 {
        void e(TabLayout.g_2 tab, int position);
    }

    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final b_2 strategy;

    public d_2(TabLayout tabLayout, ViewPager2 viewPager, b_2 strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    public void attach() {
        for (int i = 0; i < viewPager.getAdapter().getItemCount(); i++) {
            TabLayout.g_2 tab = tabLayout.newTab();
            strategy.e(tab, i);
            tabLayout.addTab(tab);
        }
    }
}
