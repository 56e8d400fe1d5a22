/*
 * Feeds a ViewPager from a fixed list of fragments and a parallel array of tab titles; the
 * fragment at each position is titled by the title at the same index.
 */
package app.equalizer;

import android.database.DataSetObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class EqualizerPagerAdapter extends FragmentPagerAdapter
{

    public List<Fragment> fragments;
    public String[] titles;

    public EqualizerPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles)
    {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        // A null list reports no pages.
        return (fragments == null ? 0 : fragments.size());
    }

    @Override
    public int getItemPosition(Object object)
    {
        // PagerAdapter returns POSITION_UNCHANGED here, so replacing fragments in the list does
        // not rebuild pages already created.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Out-of-range positions get an empty title instead of an exception.
        return (position >= 0 && position < titles.length ? titles[position] : "");
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        if (observer != null)
            super.registerDataSetObserver(observer);
    }
}
