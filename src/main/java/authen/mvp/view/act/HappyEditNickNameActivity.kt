/*
 * Lets the user edit their nickname. initData fills a length-limited field with the cached
 * nickname and puts the cursor at its end, and the title bar's right-hand text acts as the save
 * button. On save, a blank or whitespace-only entry is rejected with a toast. Otherwise the
 * trimmed text goes to the presenter's updateUserInfo, with an empty string as the first argument.
 * When the presenter reports success through updateUserInfoSuccess, an event message is posted on
 * the event bus and the screen closes.
 */
package authen.mvp.view.act

import android.text.InputFilter
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.box.corelibrary.utils.setupTitleBar
import com.valmevik.login.R

import kotlinx.android.synthetic.main.authen_activity_edit_nickname.*

import mvp.ljb.kt.act.BaseMvpFragmentActivity

import authen.mvp.presenter.UserInfoPresenter
import authen.mvp.contract.UserInfoContract

import app.core.lib.common.toast.ToastUtil
import app.core.lib.common.titlebar.TitleBarBuilder
import app.core.lib.common.event.EventBusUtils
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.data.local.prefs.UserPrefs as UserCache
/**
 * 修改昵称
 */
@Route(path = "/login/edit_nickname")
class HappyEditNickNameActivity : BaseMvpFragmentActivity<UserInfoContract.IPresenter>(), UserInfoContract.IView,
    View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.authen_activity_edit_nickname
    }

    override fun initData() {
        super.initData()
        // Android applies input filters to setText as well as to typing, so a cached nickname
        // longer than MAX_NICKNAME_LENGTH is shown cut to its first 11 characters.
        et_nickname.filters = arrayOf(InputFilter.LengthFilter(MAX_NICKNAME_LENGTH))
        et_nickname.setText(UserCache.getNickname())
        // Setting the selection to the text length puts the cursor after the last character, so
        // the user can append or delete from the end at once.
        et_nickname.setSelection(et_nickname.text.toString().length)
    }

    override fun initView() {
        super.initView()
        setupTitleBar(
            this,
            TitleBarBuilder.Builder().setLeftIcon(R.mipmap.ic_core_black_back)
                .setTitle("修改名称").setTitleSize(18)
                .setTitleColor(R.color.black_color).showRightText()
                .setRightText("完成")
                .setRightTextColor(R.color.core_color_CDBBFF).setRightTextSize(16)
                .setRightClickListener(this).build()
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // tv_right is the id this method treats as the save button; clicks on any other id
            // fall through the when and do nothing.
            R.id.tv_right -> {
                //保存昵称
                if (!checkNickName()) {
                    ToastUtil.show("用户昵称不能为空")
                } else {
                    presenter?.updateUserInfo(
                        "",
                        et_nickname.text.toString().trim()
                    )
                }

            }
        }
    }

    /**
     * The presenter calls this only on a successful update; posting before finish lets other
     * screens refresh while this one closes.
     */
    override fun updateUserInfoSuccess() {
        //发送通知刷新
        EventBusUtils.post(EventMessage(9, 9))
        finish()
    }

    /**
     * 检测昵称
     */
    private fun checkNickName(): Boolean {
        // Trimming first means "   " counts as empty and triggers the toast, while "  ab " passes
        // and is sent to the presenter as "ab".
        return et_nickname.text.toString().trim().isNotEmpty()
    }

    override fun registerPresenter(): Class<UserInfoPresenter> {
        return UserInfoPresenter::class.java
    }

    companion object {
        /**
         * 昵称长度限制
         */
        const val MAX_NICKNAME_LENGTH = 11
    }
}
