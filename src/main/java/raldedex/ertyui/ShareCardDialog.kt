/*
 * Shows a card for one sticker whose content depends on whether its star count is exactly 3: a
 * finished card offers download and share, and an unfinished one offers retry and continue. show
 * puts the sticker and a source label into the arguments, onCreate reads them back, and
 * convertView fills the views and routes all six buttons to onClick. convertView also stores the
 * share container and share image view, which ShareCardTask reads later, so sharing only works
 * after the view is built.
 */
package raldedex.ertyui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.Utils as AppUtils
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.app.base.common.utils.PermissionHelper
import ixdevia.dialog.CocosDialogManager as StickerHelper
import ixdevia.dialog.CocosDialogManager
import cocos.widget.StarView
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.utils.getStarCount
import com.valmevik.box.corelibrary.utils.loadStickerImage
import com.valmevik.cocos.R
import com.umeng.socialize.UMShareAPI

class ShareCardDialog: BaseDialog(), View.OnClickListener{

    /**
     * Null until onCreate reads it, and stays null if the argument is absent; convertView then
     * leaves the card unfilled, and the sticker branches in onClick only dismiss.
     */
    internal var sticker:Sticker? = null
    /**
     * Empty when the argument is missing; sent as the analytics from parameter and handed on to
     * the save options.
     */
    internal var from:String = ""
    /**
     * Set in convertView; ShareCardTask reads this and the container below, so reading either
     * before convertView throws UninitializedPropertyAccessException.
     */
    internal lateinit var shareImageView: ImageView
    internal lateinit var constraintShareCard: ConstraintLayout

    companion object{
        const val KEY_DATA = "KEY_DATA"
        const val KEY_FROM = "KEY_FROM"

        fun show(fragmentManager:FragmentManager,sticker:Sticker,from:String){
            newInstance(from,sticker).setWidth(-1).setHeight(-1).show(fragmentManager)
        }

        /**
         * Arguments rather than constructor fields carry the data, so it is restored when the
         * fragment is recreated; Sticker goes in as a Serializable.
         */
        private fun newInstance(from: String,sticker:Sticker):ShareCardDialog{
            val shareCardDialog = ShareCardDialog()
            val bundle = Bundle()
            bundle.putSerializable(KEY_DATA,sticker)
            bundle.putString(KEY_FROM,from)
            shareCardDialog.arguments = bundle
            return shareCardDialog
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.cocos_dialog_go_cocos_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.sticker = arguments?.getSerializable(KEY_DATA) as Sticker?
        arguments?.let {
            from = it.getString(KEY_FROM,"")
        }
    }

    /**
     * Forwards results to the UMeng share API so share flows started from this fragment receive
     * them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(AppUtils.getApp()).onActivityResult(requestCode,resultCode,data)
    }

    override fun convertView(holder: ViewHolder, dialog: BaseDialog) {
        val starView = holder.getView(R.id.star_view) as StarView
        val cancelView = holder.getView(R.id.iv_close) as ImageView
        val ivImg = holder.getView(R.id.iv_img) as ImageView
        val tvTips = holder.getView(R.id.tv_tips) as TextView
        val constraintShareDown = holder.getView(R.id.constraint_share_down) as ConstraintLayout
        val downLoad = holder.getView(R.id.iv_download) as ImageView
        val share = holder.getView(R.id.tv_share) as TextView
        val completeImageView = holder.getView(R.id.iv_complete_retry) as ImageView
        val tvRetry = holder.getView(R.id.tv_retry) as TextView
        val tvContinue = holder.getView(R.id.tv_continue) as TextView
        constraintShareCard = holder.getView(R.id.constraint_share) as ConstraintLayout
        shareImageView = holder.getView(R.id.iv_share_img) as ImageView
        sticker?.let {
            // Three stars: the card is finished and can be shared
            if(getStarCount(it) == 3f){
                // Finished card: the preview URL is loaded at 250 by 353 dp converted to pixels,
                // and retry and continue are hidden but still take up their space.
                ImageLoader.getInstance().loadImage(AppUtils.getApp(),ImageRequestBuilder.builder()
                    .url(it.preview)
                    .size(DensityUtil.dp2px(250f), DensityUtil.dp2px(353f))
                    .imageView(ivImg).build())
                constraintShareDown.visibility = View.VISIBLE
                tvRetry.visibility = View.INVISIBLE
                tvContinue.visibility = View.INVISIBLE
                tvTips.text = "你的作品好漂亮！一键分享给好友吧~"
            }else{
                constraintShareDown.visibility = View.INVISIBLE
                tvRetry.visibility = View.VISIBLE
                tvContinue.visibility = View.VISIBLE
                tvTips.text = "作品就快完成了，再加把劲吧~"
                // Unfinished card draws through loadStickerImage with the same 250 and 353 numbers
                // instead of the preview URL.
                loadStickerImage(it,ivImg,250,353)
            }
            starView.setStar(it)
        }

        cancelView.setOnClickListener(this)
        tvContinue.setOnClickListener(this)
        tvRetry.setOnClickListener(this)
        downLoad.setOnClickListener(this)
        completeImageView.setOnClickListener(this)
        share.setOnClickListener(this)

    }

    /**
     * Each branch looks its id up again in the root view and compares it with the tapped view; the
     * first equal branch runs, the retry branch covers both the icon and the text, and any other
     * view is ignored.
     */
    override fun onClick(view: View) {
        when(view){
            requireView().findViewById<ImageView>(R.id.iv_download) ->{
                // Logged before the sticker and activity checks, so a tap is counted even when
                // nothing is saved.
                Analytics.onEvent("save",EventParams.of("from",from))
                sticker?.let {
                    it1 -> if(activity != null){
                    PermissionHelper.requestStorage(activity!!, ShareCardSaveTask(it1,activity!!,this))
                }
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_complete_retry),
            requireView().findViewById<TextView>(R.id.tv_retry) ->{
                sticker?.let {
                        if(activity != null){
                            Analytics.onEvent("map_again",EventParams.of("from",from))
                            CocosDialogManager.show(it.id,requireActivity())
                        }
                }
                // Dismisses even without a sticker or activity, and does not throw if state was
                // already saved.
                dismissAllowingStateLoss()
            }
            requireView().findViewById<TextView>(R.id.tv_share)->{
                shareCard()
            }
            requireView().findViewById<TextView>(R.id.tv_continue) ->{
                sticker?.let {
                    if(activity != null){
                        StickerHelper.continueSticker(it.id)
                    }
                }
                dismissAllowingStateLoss()
            }
            requireView().findViewById<ImageView>(R.id.iv_close) ->{
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The sticker is not checked here because ShareCardTask does nothing when it is null; no
     * analytics event is sent for sharing.
     */
    private fun shareCard(){
        if (activity != null){
            PermissionHelper.requestStorage(activity!!, ShareCardTask(activity!!,activity!!,this))
        }
    }
}
