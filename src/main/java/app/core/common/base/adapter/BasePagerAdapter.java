/*
 * Backs a ViewPager with a replaceable list of fragments and optional titles. setData and
 * setFragments swap the lists and shift baseId, so the ids returned by getItemId change.
 * getItemPosition makes every page be rebuilt after notifyDataSetChanged.
 */
package app.core.common.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BasePagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    private long baseId = 0;

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids start at baseId. With 3 old pages (ids 0 to 2), the replacement list starts at id 3,
        // so FragmentPagerAdapter does not reuse fragments stored under the old ids.
        return baseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is not empty, it must hold an entry for every position that is queried.
        if(titles.size()>0){
            return this.titles.get(position);
        }
        return super.getPageTitle(position);
    }

    public void setData(List<Fragment> fragments, List<String> titles){
        baseId += this.fragments.size();
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    public void setFragments(List<Fragment> fragments){
        baseId += this.fragments.size();
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }
}
