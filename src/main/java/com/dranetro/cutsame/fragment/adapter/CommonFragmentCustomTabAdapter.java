/*
 * Serves a fixed list of fragments to a ViewPager: the page count and each page come straight from
 * the supplied list, and every page title is null. Built with the five-argument constructor, the
 * adapter also keeps a context and a layout resource, and getTabView inflates a new unattached tab
 * view from them on each call.
 */
package com.dranetro.cutsame.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentCustomTabAdapter extends FragmentPagerAdapter {
    public Context context;
    public List<? extends Fragment> fragments;
    public List<String> titles;
    public int layoutRes;

    public CommonFragmentCustomTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }

    public CommonFragmentCustomTabAdapter(FragmentManager fm, Context context, @LayoutRes int layoutRes, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing, while getItem still reads the list
        // directly.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View getTabView(int position) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
