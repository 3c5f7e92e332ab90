/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and birthday. Each value is
 * read from UserSession and written to the views. Changes go out through the presenter's
 * updateUserInfo, either from an image picker result, the sex dialog or the date picker. When the
 * presenter calls onUserInfoUpdated, the screen reloads its values from UserSession. The nickname
 * is edited on another routed screen and is picked up again in onResume.
 */
package login.mvp.view.act

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.valmevik.box.corelibrary.utils.setTitleBar
import com.valmevik.login.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

import login.dialog.LoginDialogManager

import mvp.ljb.kt.act.BaseMvpFragmentActivity

import java.util.Calendar
import java.util.Locale

import com.app.base.common.utils.Logger
import com.app.base.common.utils.PermissionDeniedHandler
import com.app.base.common.utils.PermissionHelper
import alvivio.f.rtyuio.tyuiop.jkfpqk.ToolBarData as TitleBarConfig
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBusHelper
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.data.local.prefs.UserPrefs as UserSession
import draravex.dfghjk.fghjkl.UserInfoPresenter
import user.setting.contract.UserInfoApi

@Route(path = "/login/userInfo")
class UserInfoActivity : BaseMvpFragmentActivity<UserInfoApi.Presenter>(), UserInfoApi.UserInfoObserver {

    /**
     * Request code for the image picker; onActivityResult only acts on results that carry this
     * same code.
     */
    private val pickRequestCode = 6417

    override fun getPresenterClass(): Class<UserInfoPresenter> = UserInfoPresenter::class.java

    override fun getLayoutId(): Int = R.layout.login_act_user_info

    /**
     * Fills the views from the stored session values and then attaches the row click handlers, so
     * the views must already exist when it runs.
     */
    override fun initData() {
        super.initData()
        // The avatar is loaded as a circle from the stored URL into iv_avatar.
        ImageLoader.getInstance().loadImage(
            Utils.getApp(), ImageRequestBuilder
                .builder()
                .url(UserSession.avatar)
                .circle(true)
                .imageView(findViewById<ImageView>(R.id.iv_avatar))
                .build()
        )
        findViewById<TextView>(R.id.tv_nick).text = UserSession.nickname
        initClickListeners()
        updateSexText()
        // birthday is stored in seconds
        updateBirthdayText(UserSession.birthday * 1000L)
    }

    override fun initView() {
        super.initView()
        setTitleBar(this, TitleBarConfig.Builder()
            .setTitle("个人信息")
            .setTitleSize(18)
            .makeBold()
            .setTitleColor(R.color.login_font_color_000000)
            .setBackIcon(R.mipmap.ic_core_black_back)
            .build())
    }

    /**
     * Wires the four profile rows. Avatar and birthday changes open pickers, sex opens a dialog,
     * and nickname navigates away.
     */
    private fun initClickListeners() {
        findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener {
            // The picker only opens from onGranted, so nothing happens until storage permission is
            // granted.
            PermissionHelper.requestStorage(
                getActivity(),
                object : PermissionDeniedHandler(getActivity()) {
                    override fun onGranted() {
                        // Offers images only, one at a time, with a square 1:1 crop; the chosen
                        // path comes back through onActivityResult under pickRequestCode.
                        Matisse.from(this@UserInfoActivity.getActivity())
                            .choose(MimeType.ofImage())
                            .thumbnailScale(0.85f)
                            .imageEngine(GlideEngine())
                            .countable(false)
                            .captureStrategy(CaptureStrategy(false, "com.example.app.fileprovider"))
                            .cropRatio(Point(1, 1))
                            .originalEnable(false)
                            .forResult(pickRequestCode)
                    }
                }
            )
        }
        // The nickname screen writes its own result; this activity refreshes tv_nick in onResume
        // when the user returns.
        findViewById<LinearLayout>(R.id.ll_nick).setOnClickListener(NicknameClickListener)
        findViewById<LinearLayout>(R.id.ll_sex).setOnClickListener {
            // Sex can be chosen only once: any stored value above zero blocks the dialog and only
            // shows the message.
            if (UserSession.sex > 0) {
                Logger.show("性别选定后将不可更改")
            } else {
                LoginDialogManager.showSexDialog(supportFragmentManager, object : LoginDialogManager.OnSexSelectedListener {
                    override fun onSexSelected(sex: Int) {
                        // Only the third argument carries the choice; the other arguments are null
                        // or an empty string.
                        presenter?.updateUserInfo(null, null, sex, "")
                    }
                })
            }
        }
        findViewById<LinearLayout>(R.id.ll_birthday).setOnClickListener {
            // An empty string makes showBirthdayPicker start on its fixed default day.
            showBirthdayPicker("")
        }
    }

    /**
     * A stateless singleton listener, so it holds no reference to the activity.
     */
    private object NicknameClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/login/edit_nickname").navigation()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Needs both the matching request code and a non-null intent before any picker paths are
        // read.
        if (requestCode == pickRequestCode && data != null) {
            val results = Matisse.obtainPathResult(data)
            if (results != null && results.isNotEmpty()) {
                // Only the first selected path is used; the trimmed nickname currently shown is
                // sent along with it.
                val path = results[0]
                presenter?.apply {
                    val nickname = findViewById<TextView>(R.id.tv_nick).text.toString().trim()
                    updateUserInfo(path, nickname)
                }
            }
        }
    }

    /**
     * Called after the presenter finishes an update. It posts an event for other screens and then
     * redraws avatar, sex and birthday from UserSession.
     */
    override fun onUserInfoUpdated() {
        EventBusHelper.post(EventMessage(9, 9))
        ImageLoader.getInstance().loadImage(
            Utils.getApp(), ImageRequestBuilder
                .builder()
                .url(UserSession.avatar)
                .circle(true)
                .imageView(findViewById<ImageView>(R.id.iv_avatar))
                .build()
        )
        updateSexText()
        updateBirthdayText(UserSession.birthday * 1000L)
    }

    /**
     * Maps the stored sex code to a label. 1 and 2 get fixed labels, and any other value,
     * including 0, shows the prompt text.
     */
    private fun updateSexText() {
        when (UserSession.sex) {
            1 -> findViewById<TextView>(R.id.tv_sex).text =
                String.format(Locale.CHINA, "男")
            2 -> findViewById<TextView>(R.id.tv_sex).text =
                String.format(Locale.CHINA, "女")
            else -> findViewById<TextView>(R.id.tv_sex).text = "请选择"
        }
    }

    /**
     * Formats milliseconds with slashes. For example, a stored 86400 seconds becomes 86,400,000 ms
     * before it reaches this method.
     */
    private fun updateBirthdayText(birthdayMillis: Long) {
        val text = TimeUtils.millis2String(birthdayMillis, "yyyy/MM/dd")
        findViewById<TextView>(R.id.tv_birth).text = text
    }

    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.tv_nick).text = UserSession.nickname
    }

    /**
     * Builds a year/month/day picker inside rootView. Confirming sends the birthday to the
     * presenter as a dash-separated string with sex 0, and then closes the picker.
     */
    private fun showBirthdayPicker(date: String) {
        val startDate = Calendar.getInstance()
        // Kotlin's indexed set calls Calendar.set(year, month, day); months are zero-based, so 0
        // is the first month and 11 the last.
        startDate[1980, 0] = 1
        val endDate = Calendar.getInstance()
        endDate[2020, 11] = 31
        // Declared before assignment so that the listeners below can dismiss or confirm this same
        // picker once it is built.
        var pvTime: TimePickerView? = null
        pvTime = TimePickerBuilder(
            this@UserInfoActivity,
            OnTimeSelectListener { date1, _ ->
                presenter?.updateUserInfo(null, null, 0, TimeUtils.millis2String(
                    date1.time,
                    "yyyy-MM-dd"
                ))
                pvTime?.dismiss()
            })
            .setLayoutRes(
                R.layout.login_time_picker,
                CustomListener {
                    it.findViewById<ImageView>(R.id.iv_close).setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            pvTime?.dismiss()
                        }
                    })
                    it.findViewById<TextView>(R.id.tv_sure).setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            // returnData reads the wheels and fires the OnTimeSelectListener
                            // above, which performs the update.
                            pvTime?.returnData()
                        }
                    })
                })
            .setRangDate(startDate, endDate)
            .setLabel("年", "月", "日", "", "", "")
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setContentTextSize(16)
            .setItemVisibleCount(3)
            .setLineSpacingMultiplier(2f)
            .setDecorView(findViewById<ConstraintLayout>(R.id.rootView))
            .setBgColor(Color.parseColor("#ffffff"))
            .setTitleSize(15)
            .build()
        val calendar = Calendar.getInstance()
        // With no date given, the initial selection is a fixed day inside the allowed range
        // instead of today.
        if (TextUtils.isEmpty(date)) {
            calendar.set(2000, 0, 1)
        }
        pvTime?.setDate(calendar)
        pvTime?.show()
    }
}
