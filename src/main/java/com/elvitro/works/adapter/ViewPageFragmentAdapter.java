/*
 * Supplies a fixed list of fragments and optional titles to a ViewPager, with each fragment's hash
 * code as its item id. The ids are captured once, in the three-argument constructor. The
 * one-argument constructor leaves every list null, so the pager needs an adapter built with the
 * other constructor before it calls getItem or getCount.
 */
package com.elvitro.works.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvitro.adlibrary.http.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mListData;
    private List<String> titles;
    /**
     * One id per fragment, in page order, built at construction and not updated if mListData
     * changes later.
     */
    private List<Integer> itemIdList;

    public ViewPageFragmentAdapter(FragmentManager manager) {
        super(manager);
    }

    public ViewPageFragmentAdapter(FragmentManager manager, List<Fragment> mListData, List<String> titles) {
        super(manager);
        this.mListData = mListData;
        this.titles = titles;
        itemIdList = new ArrayList<>();
        if (!DataUtils.isListEmpty(mListData)) {
            for (Fragment fragment :
                    mListData) {
                // FragmentPagerAdapter uses the item id to tag and find fragments it has already
                // created. A per-fragment id keeps that lookup tied to the fragment instead of to
                // its position.
                itemIdList.add(fragment.hashCode());
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, there must be at least as many titles as pages.
        if (titles != null) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public long getItemId(int position) {
        // When no ids were captured, for example because the fragment list was empty, this falls
        // back to the default id, which is the position.
        if (!DataUtils.isListEmpty(itemIdList)) {
            return itemIdList.get(position);
        }
        return super.getItemId(position);
    }

}
