/*
 * Tests feed a week of programs to PopFragment, either as a ProgramListChanged event on the
 * default EventBus or through setPopData, and check the pager pages, tab titles and each day's
 * program list. The fragment is added to a bare activity with commitNow so its view exists as soon
 * as start returns, and settle() runs the pending work after every update. Week codes 0 to 6 map
 * to the Sunday to Saturday titles, and a day dated today becomes the selected page.
 */
package com.torvarex.project.shanshipin.fragment;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.model.news.LiveProgramListReciver.ProgramItem;
import com.ixnevex.model.news.LiveProgramListReciver.ProgramWeekItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.testing.ServerTest;
import com.torvarex.project.shanshipin.bean.ProgramListChanged;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class PopFragmentTest extends ServerTest {
    /**
     * JUnit makes a new test object for each method, so each test gets its own fragment.
     */
    private final PopFragment f = new PopFragment();

    private AppCompatActivity start() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    private String tab(int i) {
        SlidingTabLayout tabs = f.requireView().findViewById(R.id.slidingTabLayout);
        // The tab strip's first child holds the tab text views in order, so i is the tab index.
        return ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(i)).getText().toString();
    }

    private ProgramWeekItem day(String date, String week, String name) {
        // Each day holds one program at 08:00 named by the given text, so its list row reads
        // "08:00  " plus the name, with two spaces.
        return new ProgramWeekItem(date, week, Arrays.asList(new ProgramItem("08:00", name)));
    }

    @Test
    public void eventGivesWeekdayTabsTodaySelectedAndDayLists() {
        start();
        List<ProgramWeekItem> week = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // Starting three days back puts today at index 3; DAY_OF_WEEK minus 1 gives 0 for Sunday
        // up to 6 for Saturday.
        c.add(Calendar.DAY_OF_MONTH, -3);
        for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
            week.add(day(date, "" + (c.get(Calendar.DAY_OF_WEEK) - 1), "" + i));
        }
        EventBus.getDefault().post(new ProgramListChanged(week, null));
        settle();
        ViewPager pager = f.requireView().findViewById(R.id.viewpager);
        assertEquals(7, pager.getAdapter().getCount());
        // Day 3 is dated today, so it becomes the current page and its tab shows the today title
        // instead of a weekday.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("今日", tab(3));
        for (int i = 0; i < 7; i++) {
            ListView list = f.getMFragments().get(i).requireView().findViewById(R.id.programList);
            assertEquals("08:00  " + i, list.getAdapter().getItem(0));
        }
    }

    @Test
    public void setPopDataWithoutTodayMapsWeekCodes() {
        AppCompatActivity a = start();
        List<ProgramWeekItem> days = new ArrayList<>();
        // No date is today, so the pager stays at page 0; the unknown code "x" gets the same title
        // as "6".
        for (String w : Arrays.asList("0", "1", "2", "3", "4", "5", "6", "x")) days.add(day("2020-01-01", w, w));
        f.setPopData(new ProgramListChanged(days, null));
        settle();
        assertEquals(Arrays.asList("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期六"), f.getMTitles());
        assertEquals(0, ((ViewPager) f.requireView().findViewById(R.id.viewpager)).getCurrentItem());
        // A one-day list replaces all pages, so page 0 now holds the new program and tab 0 shows
        // the title for code 4.
        f.setPopData(new ProgramListChanged(Arrays.asList(day("2020-01-02", "4", "新")), null));
        settle();
        ListView list = f.getMFragments().get(0).requireView().findViewById(R.id.programList);
        assertEquals("08:00  新", list.getAdapter().getItem(0));
        assertEquals("星期四", tab(0));
        // Data is pushed while the fragment is detached and again after it is attached; the later
        // push still builds all eight tabs.
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        f.setPopData(new ProgramListChanged(days, null));
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        f.setPopData(new ProgramListChanged(days, null));
        settle();
        assertEquals("星期六", tab(7));
    }
}
