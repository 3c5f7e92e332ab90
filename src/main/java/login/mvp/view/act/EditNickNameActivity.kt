/*
 * Screen for editing the user's nickname, preloaded from stored preferences and capped at 11
 * characters with the cursor placed at the end. The toolbar's right-side action runs onClick,
 * which rejects a blank name with a message or passes the trimmed name to the presenter's
 * updateUserInfo. When the presenter reports the update, the screen posts an event message and
 * closes.
 */
package login.mvp.view.act

import android.text.InputFilter
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.valmevik.box.corelibrary.utils.methodTag
import com.valmevik.box.corelibrary.widget.ClearEditText
import com.valmevik.login.R

import com.valmevik.box.corelibrary.event.EventBusUtil
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.data.local.prefs.UserPrefs as UserInfoManager
import com.app.base.common.utils.Logger
import alvivio.f.rtyuio.tyuiop.jkfpqk.ToolBarData as TitleConfig

import user.setting.contract.UserInfoApi
import draravex.dfghjk.fghjkl.UserInfoPresenter

import mvp.ljb.kt.act.BaseMvpFragmentActivity

@Route(path = "/login/edit_nickname")
class EditNickNameActivity : BaseMvpFragmentActivity<UserInfoApi.IPresenter>(), UserInfoApi.UserInfoObserver, View.OnClickListener {

    override fun getLayoutId() = R.layout.login_act_edit_nickname

    override fun initView() {
        super.initView()

        // setRightClickListener(this) routes the toolbar action into onClick, which reacts to the
        // R.id.tv_right id.
        methodTag(this,
                TitleConfig.Builder()
                        .drawIcon(R.mipmap.ic_core_black_back)
                        .withTitle("修改名称")
                        .paddingLeft(18)
                        .titleColor(R.color.black_color)
                        .boldTitle()
                        .withTitleLeft("完成")
                        .titleColorLeft(R.color.core_color_CDBBFF)
                        .leftTextSize(16)
                        .setRightClickListener(this)
                        .build()
        )
    }

    override fun initData() {
        super.initData()
        findViewById<ClearEditText>(R.id.et_nickname).run {
            // The filter is set before setText, so typed input is held to 11 characters.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
            setText(UserInfoManager.getNickname())
            // Moves the cursor to the end of the loaded nickname so the user can keep typing or
            // deleting from there.
            findViewById<ClearEditText>(R.id.et_nickname).setSelection(findViewById<ClearEditText>(R.id.et_nickname).text.toString().length)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_right -> {
                // A name that is empty after trimming shows a message and sends nothing to the
                // presenter.
                if (!isNicknameNotBlank()) {
                    Logger.show("用户昵称不能为空")
                } else {
                    // The first argument is passed as an empty string, and the nickname is
                    // trimmed, so leading and trailing spaces are never sent.
                    getPresenter()?.updateUserInfo("",findViewById<ClearEditText>(R.id.et_nickname).text.toString().trim())
                }
            }
        }
    }

    /**
     * The event is posted before finish so listeners learn of the change as this screen closes.
     */
    override fun onUserInfoUpdated() {
        EventBusUtil.post(EventMessage(9, 9))
        finish()
    }


    override fun getPresenterClass(): Class<UserInfoPresenter> {
        return  UserInfoPresenter::class.java
    }

    private fun isNicknameNotBlank(): Boolean {
        return findViewById<ClearEditText>(R.id.et_nickname).text.toString().trim().isNotEmpty()
    }


    companion object{
        /**
         * Same value as the literal 11 given to the length filter in initData.
         */
        const val maxNickLength = 11
    }

}
