/*
 * Screen for submitting a contribution made of a title, a background-music text and up to nine
 * picked images. Images come from the Matisse picker once storage permission is granted, and land
 * in the horizontal adapter, whose list is the one source of truth. After every change to that
 * list, updateRemaining, refreshImageViews and updateUploadButton resync the picker limit, the
 * add/tips/list visibility with the "(n/9)" label, and the upload button's look. Upload runs
 * validateInput with messages and then hands title, images and music to the presenter. The
 * presenter drives the loading dialog and, on success, a message and leaving the screen.
 */
package login.mvp.view.act

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valmevik.box.corelibrary.utils.dismissDialog
import com.valmevik.box.corelibrary.utils.methodTag
import com.valmevik.box.corelibrary.utils.showDialog
import com.valmevik.login.R

import com.app.base.common.utils.Logger
import com.app.base.common.utils.PermissionDeniedHandler
import com.app.base.common.utils.PermissionHelper
import alvivio.f.rtyuio.tyuiop.jkfpqk.ToolBarData as TitleConfig

import loginmodule.adapter.ContributionAdapter
import user.setting.contract.UserListContract as ContributionContract
import user.mvp.presenter.PostPresenter as UserListPresenter

import mvp.ljb.kt.act.BaseMvpFragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.Matisse

@Route(path = "/login/contribution")
class ContributionActivity : BaseMvpFragmentActivity<ContributionContract.IPresenter>(), ContributionContract.UserListObserver, View.OnClickListener {

    /**
     * The adapter behind the image row; its data list is what gets counted against maxImageCount
     * and submitted.
     */
    private val imageAdapter by lazy { ContributionAdapter() }

    // Request code used when returning from the image picker
    private val imageRequestCode = 6417
    /**
     * Hard cap on images; refreshImageViews hides the add button exactly when the list reaches
     * this size, so no picker can open with zero slots left.
     */
    private val maxImageCount = 9
    // How many more images may still be picked
    private var remainingCount = maxImageCount

    override fun getLayoutId() = R.layout.login_act_contribution

    override fun initView() {
        super.initView()
        methodTag(
                this,
                TitleConfig.Builder()
                        .withTitle("投稿")
                        .paddingLeft(18)
                        .boldTitle()
                        .titleColor(R.color.login_font_color_000000)
                        .drawIcon(R.mipmap.ic_core_black_back)
                        .build()
        )

        // The adapter must be attached before refreshImageViews reads its list; at start the list
        // is empty, so the add button and tips show, the list is invisible and the label reads
        // "(0/9)". The upload button keeps its layout background until the first text edit or
        // image change.
        setupRecyclerView()
        refreshImageViews()
        setupTextWatchers()

        findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_upload).setOnClickListener(this)
    }

    override fun getPresenterClass(): Class<UserListPresenter> = UserListPresenter::class.java

    /**
     * Only results for imageRequestCode with data are handled; a null or empty path list is
     * ignored. A first pick replaces the list, later picks append: with 3 images, picking 4 gives
     * 7 and remainingCount becomes 2.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == imageRequestCode && data != null) {
            Matisse.obtainPathResult(data)?.takeIf { it.isNotEmpty() }?.let {
                if (imageAdapter.data.isEmpty()) {
                    imageAdapter.setList(it)
                } else {
                    imageAdapter.addData(it)
                }
                // These three must follow every list change so the next picker limit, the
                // visibility state and the button look all match the new size.
                updateRemaining()
                refreshImageViews()
                updateUploadButton()
            }
        }
    }

    override fun onClick(v: View) {
        // Views are matched by comparing against fresh findViewById results, which return the same
        // instances registered in initView.
        when (v) {
            findViewById<ImageView>(R.id.iv_add) -> {
                PermissionHelper.requestStorage(getActivity(), object : PermissionDeniedHandler(getActivity()) {
                    override fun onGranted() {
                        Matisse.from(getActivity())
                                .choose(MimeType.ofImage())
                                .thumbnailScale(0.85f)
                                .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
                                .countable(false)
                                .captureStrategy(com.zhihu.matisse.internal.entity.CaptureStrategy(false, "com.ixdevia.happy.fileprovider"))
                                .capture(true)
                                .maxSelectable(remainingCount)
                                .originalEnable(false)
                                .forResult(imageRequestCode)
                    }
                })
            }
            // validateInput(true) shows a message for the first missing input and blocks
            // submission. TextUtils.isEmpty only tests for zero length, so a title or music of
            // spaces counts as filled and is sent untrimmed.
            findViewById<TextView>(R.id.tv_upload) -> if (validateInput(true)) {
                val title = findViewById<EditText>(R.id.et_input_theme_title).text.toString()
                val music = findViewById<EditText>(R.id.et_input_music).text.toString()
                val data = imageAdapter.data
                // If getPresenter() returns null nothing is submitted and no message is shown.
                getPresenter()?.submitContribution(title, data, music)
            }
        }
    }

    /**
     * Called by the presenter after a successful submit; shows a message, then leaves the screen
     * through back navigation.
     */
    override fun onUploadSuccess() {
        Logger.show("上传成功")
        onBackPressed()
    }

    override fun hideLoading() {
        dismissDialog()
    }

    override fun showLoading() {
        showDialog(getActivity())
    }

    private fun setupRecyclerView() {
        val rv = findViewById<RecyclerView>(R.id.recyclerview)
        rv.adapter = imageAdapter
        rv.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        // Only a tap on iv_delete removes an image and recomputes the slot count and button look.
        // refreshImageViews runs for any child tap; deleting from 9 leaves 8, which brings the add
        // button back.
        imageAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.getId() == R.id.iv_delete) {
                    imageAdapter.removeAt(position)
                    updateRemaining()
                    updateUploadButton()
                }
                refreshImageViews()
            }
        })
    }

    /**
     * Three states by list size: 0 shows add and tips and keeps the list invisible but still
     * taking space; 9 shows only the list; 1 to 8 shows add and list. The label then gets the
     * count part, for example "(3/9)", in grey at 14dp.
     */
    private fun refreshImageViews() {
        val size = imageAdapter.data.size
        when {
            size == 0 -> {
                findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_img_tips).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.INVISIBLE
            }
            size == maxImageCount -> {
                findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                findViewById<TextView>(R.id.tv_img_tips).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
            }
            else -> {
                findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_img_tips).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
            }
        }

        findViewById<TextView>(R.id.tv_img_upload).text = SpanUtils()
                .append("图片上传")
                .append("($size/$maxImageCount)")
                .setForegroundColor(getResources().getColor(R.color.login_font_color_999999))
                .setFontSize(14, true)
                .create()
    }

    private fun setupTextWatchers() {
        // A single watcher serves both fields; only afterTextChanged acts, re-evaluating the
        // button look after each edit.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateUploadButton()
        }
        findViewById<EditText>(R.id.et_input_theme_title).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.et_input_music).addTextChangedListener(watcher)
    }

    /**
     * Silent validation picks one of two backgrounds: the first when title, music and at least one
     * image are all present, the other otherwise.
     */
    private fun updateUploadButton() {
        if (validateInput(false)) {
            findViewById<TextView>(R.id.tv_upload).setBackgroundResource(R.drawable.login_shape_r25_stroke_3b3b3f_solid_cdbbff)
        } else {
            findViewById<TextView>(R.id.tv_upload).setBackgroundResource(R.drawable.login_shape_r25_stroke_3b3b3f_solid_88cdbbff)
        }
    }

    private fun updateRemaining() {
        // Derived from the list size, never adjusted by hand: 3 images leave 9 - 3 = 6.
        remainingCount = maxImageCount - imageAdapter.data.size
    }

    /**
     * Checks run in a fixed order (title, music, images) and stop at the first failure, so at most
     * one message is shown. With showToast false it only reports the result, as updateUploadButton
     * needs.
     */
    fun validateInput(showToast: Boolean): Boolean {
        val title = findViewById<EditText>(R.id.et_input_theme_title).text.toString()
        val music = findViewById<EditText>(R.id.et_input_music).text.toString()
        return when {
            TextUtils.isEmpty(title) -> {
                if (showToast) Logger.show("请输入主题名称")
                false
            }
            TextUtils.isEmpty(music) -> {
                if (showToast) Logger.show("请输入背景音乐")
                false
            }
            imageAdapter.data.isEmpty() -> {
                if (showToast) Logger.show("请选择上传的图片")
                false
            }
            else -> true
        }
    }
}
