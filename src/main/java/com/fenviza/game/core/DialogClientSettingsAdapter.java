/*
 * Feeds a pager with fragments and tab titles kept in two parallel lists. addFragment appends to
 * both, so index i of each list describes the same page, and the pager reads count, pages and
 * titles by position.
 */
package com.fenviza.game.core;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogClientSettingsAdapter extends FragmentPagerAdapter {
    List<Fragment> mFragmentCollection;
    List<String> mTitleCollection;

    public DialogClientSettingsAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.mFragmentCollection = new ArrayList();
        this.mTitleCollection = new ArrayList();
    }

    /**
     * Pages appear in the order they were added.
     */
    public void addFragment(String title, Fragment fragment) {
        this.mTitleCollection.add(title);
        this.mFragmentCollection.add(fragment);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.mFragmentCollection.size();
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int index) {
        // Positions outside zero to count minus one throw IndexOutOfBoundsException from the list.
        return this.mFragmentCollection.get(index);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int position) {
        return this.mTitleCollection.get(position);
    }
}
