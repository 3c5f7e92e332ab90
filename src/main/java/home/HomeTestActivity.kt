/*
 * Hosts the home fragment in a standalone activity.
 */
package home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.valmevik.home.R
import homemodule.recommend.ui.fragment.HomeSlideFragment as HomeFragment

class HomeTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_act_home_test)

        // Switches the status bar to dark icons before the fragment is shown.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init()

        // Places a fresh home fragment into fl_content. Allowing state loss means the commit does
        // not throw if the state has already been saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, HomeFragment.newInstance()).commitAllowingStateLoss()
    }
}
