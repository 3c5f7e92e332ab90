/*
 * Collects a feedback description and a contact entry from two text fields and hands them to the
 * presenter for sending. Both fields are watched as the user types, and each edit restyles the
 * submit button between a full and a faded background depending on whether both are filled. A tap
 * on submit reruns the same check, this time with a toast, and calls the presenter only when both
 * fields are non-empty. The presenter reports back through onFeedbackSent, which toasts and closes
 * the screen, or onFeedbackFailed, which dismisses a dialog.
 */
package login.mvp.view.act

import user.setting.contract.FeedbackContract as FeedbackContracts
import user.mvp.presenter.FeedbackPresenter as FeedbackPresenterImpl
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import alvivio.f.rtyuio.tyuiop.jkfpqk.ToolBarData as ToolbarConfig
import com.app.base.common.utils.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.valmevik.box.corelibrary.utils.dismissDialog
import com.valmevik.box.corelibrary.utils.hideKeyboard
import com.valmevik.box.corelibrary.utils.setupToolbar
import com.valmevik.login.R
import kotlinx.android.synthetic.main.login_act_feed_back.*
import mvp.ljb.kt.act.BaseMvpFragmentActivity

/**
 * 意见反馈中心
 */
@Route(path = "/login/feedback")
class FeedBackActivity: BaseMvpFragmentActivity<FeedbackContracts.FeedbackPresenter>(), FeedbackContracts.FeedbackObserver, View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.login_act_feed_back;
    }

    override fun initView() {
        super.initView()

        //设置标题
        setupToolbar(
            ToolbarConfig.Builder()
                .setBackIconRes(R.mipmap.ic_core_black_back)
                .setTitle("意见反馈")
                .setBackgroundRes(R.color.core_color_white)
                .setTitleColor(R.color.login_font_color_000000)
                .setTitleSize(18)
                .makeBold()
                .build()
        )

        // The watchers only restyle the button; submission happens solely through the click
        // listener set below.
        setupTextWatchers()

        tv_commit.setOnClickListener(this)
    }

    override fun getPresenterClass(): Class<FeedbackPresenterImpl> {
        return FeedbackPresenterImpl::class.java
    }

    override fun onFeedbackSent() {
        Logger.showToast("反馈成功")
        // Goes through the overridden onBackPressed, so the soft keyboard is hidden before the
        // activity finishes.
        onBackPressed()
    }

    override fun onFeedbackFailed() {
        // Only the dialog is dismissed; the screen stays open with the typed text so the user can
        // tap submit again.
        dismissDialog();
    }

    /**
     * Replaces the default back handling without calling super: the keyboard is hidden first, then
     * the activity is finished directly.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(this)
        finish()
    }

    override fun onClick(v: View) {
        if (v == tv_commit) {
            val desc = et_input_question.text.toString()
            val contactType = et_input_contact.text.toString()

            // The fields are read again inside the check. For example, a filled description with
            // an empty contact shows a toast here, and the presenter is never called.
            if (updateSubmitState(true)) {
                getPresenter()?.submitFeedback(desc, contactType)
                hideKeyboard(this)
            }
        }
    }

    /**
     * Returns true only when both fields are non-empty after toString(). Whitespace-only text
     * counts as filled, because TextUtils.isEmpty does not trim. The background is set on every
     * call, so the button always mirrors the current state of both fields.
     */
    private fun updateSubmitState(showTips: Boolean): Boolean {
        val desc = et_input_question.text.toString()
        val contactType = et_input_contact.text.toString()

        if (!TextUtils.isEmpty(contactType) && !TextUtils.isEmpty(desc)) {
            tv_commit.background =
                resources.getDrawable(R.drawable.login_shape_r25_stroke_3b3b3f_solid_cdbbff)

            return true
        }

        tv_commit.background =
            resources.getDrawable(R.drawable.login_shape_r25_stroke_3b3b3f_solid_88cdbbff)
        // Watchers pass false, so typing never raises this toast; only a submit tap does.
        if (showTips) Logger.showToast("请输入描述和联系方式")
        return false
    }

    private fun setupTextWatchers() {
        // Each finished edit of the description rechecks both fields to update the button style.
        et_input_question.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) { updateSubmitState(false) }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

        })
        // Each finished edit of the contact field runs the same silent check as the description
        // watcher.
        et_input_contact.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { updateSubmitState(false) }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

        })
    }
}
