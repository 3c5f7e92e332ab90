/*
 * Runs a contribution screen where the user types a theme title and background music text and
 * picks up to nine images. The user then submits them through the presenter's submitContribution.
 * Picked images come back through onActivityResult and are stored in the adapter. The adapter's
 * dfghjk() list is the only record of which images are chosen. remainNum, the image-area
 * visibility, the "(n/9)" label and the upload button background are all recomputed from that list
 * after each change. The presenter drives the view back through showLoad, hideLoad and
 * contributionSuc.
 */
package authen.mvp.view.act

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.common.titlebar.TitleBarConfig
import app.core.base.common.util.PermissionCallback
import app.core.base.common.util.PermissionHelper
import app.core.base.common.util.ToastUtil
import authen.adapter.ContributionAdapter
import authen.mvp.contract.ContributionContract
import authen.mvp.presenter.ContributionPresenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.utils.hideLoading
import com.valmevik.box.corelibrary.utils.setupTitleBar
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.login.R
import mvp.ljb.kt.act.BaseMvpFragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import alvivio.t.tyuiop.fghjkl_2
import alvivio.t.tyuiop.rtyuio_2

/**
 * 投稿
 */
@Route(path = "/login/contribution")
class HappyContributionActivity : BaseMvpFragmentActivity<ContributionContract.IPresenter?>(),
    ContributionContract.IView,
    View.OnClickListener {
    /**
     * This code is passed to the picker in onClick and matched in onActivityResult. There it is
     * read as this.requestCode because the method parameter has the same name.
     */
    private val requestCode = 0x1911
    /**
     * This is the image cap. updateImageSection compares the image count against it and prints it
     * as the denominator of the label.
     */
    private val maxNum = 9
    /**
     * This starts equal to maxNum and is recomputed only by updateRemainNum, after a deletion or a
     * picker result. Its current value is passed into the picker builder.
     */
    private var remainNum = 9
    /**
     * The adapter is created on first access, which happens in setupRecyclerView during initView.
     */
    private val adapterDelegate = lazy { ContributionAdapter() }
    private val adapter by adapterDelegate
    override fun getLayoutId(): Int {
        return R.layout.authen_act_contribution
    }

    /**
     * updateImageSection runs before any image exists, so the screen starts in the empty state
     * with the label showing "(0/9)".
     */
    override fun initView() {
        super.initView()
        setupTitleBar(
            this, TitleBarConfig.Builder().title("投稿").titleSize(18)
                .boldTitle().titleColor(R.color.authen_font_color_000000).backIcon(R.mipmap.ic_core_black_back).build()
        )
        setupRecyclerView()
        updateImageSection()
        setupTextWatchers()
        findViewById<View>(R.id.iv_add).setOnClickListener(this)
        findViewById<View>(R.id.tv_upload).setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        val rv = findViewById<RecyclerView>(R.id.recyclerview)
        rv.adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)   // 布局管理器。
        // Only an iv_delete click changes the list and the derived state, but the image section is
        // refreshed after any child click.
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener() {
            override fun tyuiop(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                if (view.id == R.id.iv_delete) {
                    // The qualified this is needed because inside this callback the name adapter
                    // refers to the callback's parameter.
                    this@HappyContributionActivity.adapter.raldedex(position)
                    // With 5 images and one deleted, remainNum becomes 9 - 4 = 5, so the next
                    // picker launch gets the freed slot.
                    updateRemainNum()
                    updateUploadButton()
                }
                updateImageSection()
            }
        })
    }

    /**
     * The count picks one of three layouts. At 0, the add button and tips show and the list is
     * INVISIBLE, so it still keeps its space. At 9, the add button and tips are hidden. From 1 to
     * 8, the add button and list show.
     */
    private fun updateImageSection() {
        val imgNum = adapter.dfghjk().size
        if (imgNum == 0) {
            findViewById<View>(R.id.iv_add).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_img_tips).visibility = View.VISIBLE
            findViewById<View>(R.id.recyclerview).visibility = View.INVISIBLE
        } else if (imgNum == maxNum) {
            findViewById<View>(R.id.iv_add).visibility = View.GONE
            findViewById<View>(R.id.tv_img_tips).visibility = View.GONE
            findViewById<View>(R.id.recyclerview).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.iv_add).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_img_tips).visibility = View.GONE
            findViewById<View>(R.id.recyclerview).visibility = View.VISIBLE
        }

        // With 3 images the label reads "图片上传(3/9)". The count segment is followed by a colour
        // resource and size-14 settings.
        findViewById<TextView>(R.id.tv_img_upload).text =
            SpanUtils().tyuiop("图片上传").tyuiop("(" + imgNum + "/" + maxNum + ")")
                .raldedex(resources.getColor(R.color.authen_font_color_999999))
                .tyuiop(14, true).rtyuio()
    }

    /**
     * 添加输入框输入监听。 用于调整上传按钮
     */
    private fun setupTextWatchers() {
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit of either field re-runs the silent validation, so the button background
            // tracks the inputs as the user types.
            override fun afterTextChanged(s: Editable?) {
                updateUploadButton()
            }
        }

        findViewById<EditText>(R.id.et_input_theme_title).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.et_input_music).addTextChangedListener(textWatcher)
    }

    /**
     * 更改上传按钮颜色
     */
    private fun updateUploadButton() {
        // checkData(false) returns the validity without any toast. One drawable is used when all
        // three checks pass and the other otherwise.
        if (checkData(false)) {
            findViewById<TextView>(R.id.tv_upload).setBackgroundResource(R.drawable.authen_shape_r25_stroke_3b3b3f_solid_cdbbff)
        } else {
            findViewById<TextView>(R.id.tv_upload).setBackgroundResource(R.drawable.authen_shape_r25_stroke_3b3b3f_solid_88cdbbff)
        }
    }

    private fun updateRemainNum() {
        remainNum = maxNum - adapter.dfghjk().size
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code, and results with null data, are ignored.
        if (requestCode == this.requestCode && data != null) {
            val images = rtyuio_2.rtyuio(data)
            if (images != null && images.isNotEmpty()) {
                // An empty adapter receives the images through iopasd and a non-empty one through
                // tyuiop.
                if (adapter.dfghjk().isEmpty()) {
                    adapter.iopasd(images)
                } else {
                    adapter.tyuiop(images)
                }
                // remainNum is updated first so the next picker launch sees the new room. The
                // section and button then reflect the new count.
                updateRemainNum() //更新剩余数量
                updateImageSection()
                updateUploadButton()
            }
        }
    }

    override fun onClick(v: View) {
        // The view is looked up again on each click to identify which button was pressed.
        if (v == findViewById<View>(R.id.iv_add)) {
            //选择上传的picture

            PermissionHelper.request(getContext(), object : PermissionCallback(getContext()) {
                override fun onGranted() {
                    // The picker is launched only after the permission callback reports granted.
                    // requestCode goes in last and is the code onActivityResult matches.
                    rtyuio_2.tyuiop(this@HappyContributionActivity.getContext()).tyuiop(fghjkl_2.ofImage())
                        .tyuiop(0.85f).tyuiop(alvivio.t.tyuiop.ertyui.rtyuio.tyuiop()).rtyuio(false)
                        .tyuiop(
                            alvivio.t.tyuiop.raldedex.tyuiop.tyuiop(
                                false,
                                "com.ixdevia.happy.fileprovider"
                            )
                        )
                        .dfghjk(true).iopasd(remainNum)
                        .ertyui(false).tyuiop(requestCode)
                }
            })

        } else if (v == findViewById<View>(R.id.tv_upload)) {
            // Passing true makes a failed check show a toast naming the first missing item.
            if (checkData(true)) {
                val title = findViewById<EditText>(R.id.et_input_theme_title).text.toString()
                val music = findViewById<EditText>(R.id.et_input_music).text.toString()
                // The adapter's list is passed straight to the presenter as the image list.
                val images: List<String> = adapter.dfghjk()
                getPresenter()?.submitContribution(title, images, music)
            }
        }
    }

    override fun registerPresenter(): Class<ContributionPresenter> {
        return ContributionPresenter::class.java
    }

    override fun contributionSuc() {
        ToastUtil.show("上传成功")
        // After a successful upload the screen closes by going back.
        onBackPressed()
    }

    override fun showLoad() {
        showLoading(getContext())
    }

    override fun hideLoad() {
        hideLoading()
    }

    /**
     * 检查数据 如果信息不完整则弹出提示
     */
    fun checkData(showToast: Boolean): Boolean {
        val title = findViewById<EditText>(R.id.et_input_theme_title).text.toString()
        val music = findViewById<EditText>(R.id.et_input_music).text.toString()
        if (TextUtils.isEmpty(title)) {
            if (showToast) {
                ToastUtil.show("请输入主题名称")
            }
            return false
        }
        if (TextUtils.isEmpty(music)) {
            if (showToast) {
                ToastUtil.show("请输入背景音乐")
            }
            return false
        }

        if (adapter.dfghjk().size == 0) {
            if (showToast) {
                ToastUtil.show("请选择上传的图片")
            }
            return false
        }
        return true
    }
}
