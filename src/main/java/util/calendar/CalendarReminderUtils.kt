package util.calendar

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * Calendar events with a reminder at their start, in the device's first calendar
 * (needs the READ_CALENDAR / WRITE_CALENDAR permissions).
 */
object CalendarReminderUtils {
    private fun calendarId(context: Context): Long? =
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null }

    /** Adds the event and its reminder; false when there is no calendar or the insert fails. */
    @JvmStatic
    fun addCalendarEvent(context: Context, title: String, description: String, start: Long, end: Long): Boolean = try {
        val calendarId = calendarId(context)
        val event = calendarId?.let {
            context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, it)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DESCRIPTION, description)
                put(CalendarContract.Events.DTSTART, start)
                put(CalendarContract.Events.DTEND, end)
                put(CalendarContract.Events.HAS_ALARM, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            })
        }
        event?.lastPathSegment?.toLongOrNull()?.let { eventId ->
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, 0)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }) != null
        } ?: false
    } catch (e: SecurityException) {
        false
    }

    /** Deletes every event with this title. */
    @JvmStatic
    fun deleteCalendarEvent(context: Context, title: String) {
        try {
            context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.TITLE} = ?", arrayOf(title))
        } catch (e: SecurityException) {
        }
    }
}
