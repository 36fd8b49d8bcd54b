/*
 * Hands a FragmentStatePagerAdapter fragments from the supplied list by index, with page titles
 * taken from a parallel list at the same index.
 */
package cn.evvito.solly.elht.new_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles){
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
    /**
     * Leaves titles null, so getPageTitle can only be used with the three-argument constructor.
     */
    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments){
        super(fm);
        this.fragments = fragments;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list needs at least as many entries as fragments.
        return titles.get(position);
    }
}
