/*
 * Collects a feedback description and contact details and submits them. Text watchers on both
 * fields call judgeCommit(false) after every edit, which switches the submit button between two
 * backgrounds depending on whether both fields are non-empty, without any toast. A tap on
 * tv_commit calls judgeCommit(true), which also toasts when a field is empty. Only when both
 * fields are filled are the raw strings passed to the presenter and a loading indicator shown. On
 * success a toast appears and onBackPressed hides the keyboard and finishes; on failure only the
 * loading indicator is dismissed, so the entered text stays for another attempt.
 */
package authen.mvp.view.act

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.valmevik.box.corelibrary.utils.dismissLoading
import com.valmevik.box.corelibrary.utils.setupTitleBar
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.login.R

import kotlinx.android.synthetic.main.authen_activity_feed_back.*

import mvp.ljb.kt.act.BaseMvpFragmentActivity

import authen.mvp.presenter.FeedBackPresenter
import authen.mvp.contract.FeedBackContract

import app.core.lib.common.toast.ToastUtil
import app.core.lib.common.titlebar.TitleBarBuilder

/**
 * 意见反馈
 */
@Route(path = "/login/feedback")
class HappyFeedBackActivity : BaseMvpFragmentActivity<FeedBackContract.IPresenter>(), FeedBackContract.IView, View.OnClickListener {


    /**
     * 监听编辑框输入改变状态
     */
    private fun initEditListener() {
        et_input_question.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only afterTextChanged does any work; the other two callbacks are required by
                // TextWatcher and stay empty.
                judgeCommit(false)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        et_input_contact.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                judgeCommit(false)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.authen_activity_feed_back
    }

    override fun initView() {
        super.initView()
        setupTitleBar(
            this,
            TitleBarBuilder.Builder().setLeftIcon(R.mipmap.ic_core_black_back)
                .setTitle("意见反馈").setBackgroundColor(R.color.core_color_white)
                .setTitleColor(R.color.authen_font_color_000000).setTitleSize(18).showRightText()
                .build()
        )
        // The button background is set by code only inside judgeCommit, so until the first edit or
        // tap it keeps whatever the layout gives it.
        initEditListener()
        tv_commit.setOnClickListener(this)
    }


    override fun feedBackSuc() {
        ToastUtil.show("反馈成功")
        onBackPressed()
    }

    override fun feedBackFail() {
        dismissLoading()
    }

    /**
     * super is not called; this method hides the soft keyboard and then finishes. feedBackSuc
     * reuses it, so a successful submit closes the screen the same way.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(this)
        finish()
    }

    override fun onClick(v: View) {
        when (v == tv_commit) {
            true -> {
                val content: String = et_input_question.text.toString()
                val phone: String = et_input_contact.text.toString()
                // Passing true makes judgeCommit toast "please enter description and contact" when
                // either field is empty, besides updating the button background.
                val isCommit: Boolean = judgeCommit(true)
                if (isCommit) {
                    //提交反馈
                    presenter?.commitFeedBack(content, phone)
                    // feedBackFail hides this indicator; on success the activity finishes instead.
                    showLoading(this)
                }
            }
        }
    }

    override fun registerPresenter(): Class<FeedBackPresenter> {
        return FeedBackPresenter::class.java
    }


    /**
     * 设置意见反馈按钮状态
     */
    private fun judgeCommit(isClick: Boolean): Boolean {
        val content: String = et_input_question.text.toString()
        val phone: String = et_input_contact.text.toString()
        // The check uses the untrimmed text, so a field holding only spaces counts as filled. For
        // example, content "  " with phone "123" takes the else branch and returns true.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(content)) {
            tv_commit.background =
                resources.getDrawable(R.drawable.authen_shape_r25_stroke_3b3b3f_solid_88cdbbff)
            if (isClick) {
                ToastUtil.show("请输入描述和联系方式")
            }
            return false
        } else {
            tv_commit.background =
                resources.getDrawable(R.drawable.authen_shape_r25_stroke_3b3b3f_solid_cdbbff)
            return true
        }
    }
}
