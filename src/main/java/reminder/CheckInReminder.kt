/*
 * Manages one calendar-event check-in reminder through CalendarReminderUtils, with the
 * input-info-dialog flag in VipStore recording that a reminder exists. scheduleReminder first
 * deletes the earlier event by title if the flag is set, then adds a ten-minute event and sets the
 * flag. cancelReminder deletes by title and clears the flag.
 */
package reminder

import android.content.Context
import app.core.data.local.prefs.VipStore
import java.util.Calendar
import java.util.Locale

/**
 * 签到提醒工具类
 * 统一管理签到提醒的逻辑
 */
object CheckInReminder {
    
    const val reminderTitle = "开心贴贴签到提醒"

    const val reminderMessage = "鹿酱温馨提示小阔爱签收今日份的甜蜜"


    /**
     * 设置签到提醒
     * @param context 应用上下文
     * @return 是否设置成功
     */
    fun scheduleReminder(context: Context): Boolean {
        // 已设置过提醒时先取消旧的日历事件
        if (VipStore.isInputInfoDialogNeeded()) {
            cancelReminder(context)
        }
        // The start is today at the stored hour and minute with seconds zeroed, even if that
        // moment has passed; for 9 and 30 the event runs from 09:30:00 to 09:40:00.
        val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
        calendar.setTimeInMillis(System.currentTimeMillis())
        calendar.set(Calendar.HOUR_OF_DAY, VipStore.getNotifyHour())
        calendar.set(Calendar.MINUTE, VipStore.getNotifyMin())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val result = util.calendar.CalendarReminderUtils.addCalendarEvent(
            context,
            reminderTitle,
            reminderMessage,
            calendar.getTimeInMillis(),
            calendar.getTimeInMillis() + 10 * 60 * 1000
        )
        VipStore.setInputInfoDialogNeeded(true)
        return result
    }

    /**
     * 取消签到提醒
     * @param context 应用上下文
     */
    fun cancelReminder(context: Context) {
        util.calendar.CalendarReminderUtils.deleteCalendarEvent(context, reminderTitle)
        VipStore.setInputInfoDialogNeeded(false)
    }
}
