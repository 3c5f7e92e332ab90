/*
 * Gives ViewPager2 pages from a fragment list. Item ids come from each fragment's hashCode, and
 * containsItem checks that same value, so the adapter can match kept fragments after
 * setFragmentList swaps the list. Callers must notify the adapter after swapping.
 */
package app.core.ui.common.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * @ desc ViewPage2 Adapter
 */
class PageAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private var fragments: List<Fragment> = ArrayList()

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Two fragments with equal hash codes would share an id.
     */
    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = fragments.any { it.hashCode().toLong() == itemId }

    fun setFragmentList(list: List<Fragment>) {
        fragments = list
    }
}
