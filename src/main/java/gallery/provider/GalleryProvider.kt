/*
 * Exposes the gallery module's page to other modules through an ARouter path.
 */
package gallery.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.box.corelibrary.arouter.provider.IGalleryProvider
import feature.mvp.ui.fragment.MineFragment

@Route(path = "/gallery/page")
class GalleryProvider : IGalleryProvider {

    /**
     * Returns a new MineFragment on every call.
     */
    override fun getFragment(): Fragment {
        return MineFragment.newInstance()
    }

    /**
     * No setup is needed, so this is left empty.
     */
    override fun init(context: Context?) {
    }


}
