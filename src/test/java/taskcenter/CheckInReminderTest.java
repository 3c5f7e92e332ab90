package taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import account.Screens;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.core.base.common.router.helper.RouterHelper;
import app.core.data.local.prefs.VipStore;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The check-in reminder switch of the task centre's top row: a calendar event at the notify time. */
public class CheckInReminderTest extends AppTest {

    /** The device's calendar: one calendar, the events' titles. */
    public static class Calendar extends ContentProvider {
        static final List<String> EVENTS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            c.addRow(new Object[]{1L});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (values.containsKey(CalendarContract.Events.TITLE)) EVENTS.add(values.getAsString(CalendarContract.Events.TITLE));
            return ContentUris.withAppendedId(uri, EVENTS.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int n = EVENTS.size();
            EVENTS.removeIf(t -> t.equals(args[0]));
            return n - EVENTS.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private static CompoundButton reminderSwitch() throws Exception {
        TaskCentreTest.newVisitor();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        FragmentActivity host = Screens.host();
        Fragment page = RouterHelper.INSTANCE.getTaskFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppTestSupport.settle();
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw_sign_remind);
    }

    @Test
    public void theSwitchAddsAndRemovesTheCalendarReminder() throws Exception {
        Calendar.EVENTS.clear();
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        CompoundButton remind = reminderSwitch();
        assertFalse(remind.isChecked());

        remind.performClick();
        AppTestSupport.settle();
        assertEquals(List.of("开心贴贴签到提醒"), Calendar.EVENTS);
        assertTrue(VipStore.INSTANCE.isInputInfoDialogNeeded());

        remind.performClick();
        AppTestSupport.settle();
        assertTrue(Calendar.EVENTS.isEmpty());
        assertFalse(VipStore.INSTANCE.isInputInfoDialogNeeded());
    }

    @Test
    public void withoutACalendarTheSwitchGoesBackOff() throws Exception {
        CompoundButton remind = reminderSwitch();
        remind.performClick();
        AppTestSupport.settle();
        assertFalse(remind.isChecked());
        assertFalse(VipStore.INSTANCE.isInputInfoDialogNeeded());
    }
}
