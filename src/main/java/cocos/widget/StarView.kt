/*
 * Shows a sticker's star rating as an image. Every constructor starts with the half-star image,
 * and setStar replaces it according to the level starLevel returns for the sticker.
 */
package cocos.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.starLevel
import com.valmevik.cocos.R

class StarView : AppCompatImageView {

    constructor(context: Context) : super(context){
        setImageResource(R.mipmap.ic_cocos_star_half_five)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        setImageResource(R.mipmap.ic_cocos_star_half_five)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        setImageResource(R.mipmap.ic_cocos_star_half_five)
    }

    fun setStar(sticker: Sticker){
        val star = starLevel(sticker)
        // Only the exact levels 0.5, 1, 2 and 3 change the image; any other value keeps the image
        // already shown.
        if (star == 0.5f) {
            setImageResource(R.mipmap.ic_cocos_star_half_five)
        } else if (star == 1f) {
            setImageResource(R.mipmap.ic_cocos_1_star)
        } else if (star == 2f) {
            setImageResource(R.mipmap.ic_cocos_2_star)
        } else if (star == 3f) {
            setImageResource(R.mipmap.ic_cocos_3_star)
        }
    }

    /**
     * Id-to-view lookup cache, created on first use of _findViewById and emptied by
     * clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A miss stores null, which the next call treats as a miss and looks up again.
     */
    fun _findViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache?.clear()
        }
    }
}
