/*
 * Builds demo screens by name for components that have no screen entry of their own. Screens.start
 * passes every unmatched name here, and a name not listed here throws IllegalArgumentException.
 * Each case creates a Robolectric host activity and wires the component to data fetched from the
 * content endpoint through articles(). It then returns the activity for Launch to settle, lay out,
 * print and draw. Fragments go into Screens.host, while adapters and view holders go into a
 * plainHost activity whose content view they replace. weekAroundToday builds the seven-day
 * programme list that the PopFragment case posts over EventBus.
 */
package com.ixnevex.launch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.LiveProgramListReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.infalte.InflateFactory2Impl;
import com.lanmelor.activity.SubscribeMoreFragment;
import com.torvarex.project.qinghai.data.Component33DataHandle;
import com.torvarex.project.shanshipin.bean.ProgramListChanged;
import com.torvarex.project.shanshipin.fragment.PopFragment;
import com.torvarex.project.shanshipin.listadpter.LiveAdapter;
import com.torvarex.project.shanshipin.listadpter.ShanShiPinAuthorItemHolder;
import com.torvarex.project.shanshipin.listadpter.TiktokAdapter;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** One short example each for the parts that the first commit has no screen for. */
final class Examples {
    /**
     * Each case must return an activity that is already set up and visible, because Launch only
     * runs the looper and lays the window out afterwards.
     */
    static Activity start(String name) throws Exception {
        switch (name) {
            case "SubscribeMoreFragment": {
                SubscribeMoreFragment f = new SubscribeMoreFragment();
                // The catalog system property is optional; when it is empty the fragment gets no
                // arguments at all.
                String catalog = System.getProperty("catalog", "");
                if (!catalog.isEmpty()) {
                    android.os.Bundle args = new android.os.Bundle();
                    args.putParcelable("catalog", new CatalogItem(catalog));
                    f.setArguments(args);
                }
                return Screens.host(f);
            }
            case "PopFragment": {
                AppCompatActivity a = Screens.host(new PopFragment());
                // The list is posted only after host has committed the fragment, so anything the
                // fragment registered while being added is already there to receive it.
                EventBus.getDefault().post(new ProgramListChanged(weekAroundToday(), null));
                return a;
            }
            case "LiveAdapter": {
                AppCompatActivity a = plainHost();
                RecyclerView list = new RecyclerView(a);
                // Horizontal layout manager, not reversed: the items lie side by side in one row.
                list.setLayoutManager(new LinearLayoutManager(a, RecyclerView.HORIZONTAL, false));
                LiveAdapter adapter = new LiveAdapter(R.layout.item_live_player);
                list.setAdapter(adapter);
                // articles blocks until the server replies, so the adapter holds its rows before
                // Launch starts settling the looper.
                adapter.setNewData(articles("31"));
                a.setContentView(list);
                return a;
            }
            case "ShanShiPinAuthorItemHolder": {
                AppCompatActivity a = plainHost();
                LinearLayout rows = new LinearLayout(a);
                rows.setOrientation(LinearLayout.VERTICAL);
                // The rows of navigation 32 come first, followed by those of navigation 31.
                List<ArticleItem> items = articles("32");
                items.addAll(articles("31"));
                for (ArticleItem item : items) {
                    // The row is inflated with rows as its parent but not attached, so it gets
                    // LinearLayout layout params and is added by addView below.
                    View row = LayoutInflater.from(a).inflate(R.layout.item_shanshipin_author, rows, false);
                    // The play callback only prints the clicked article's title.
                    new ShanShiPinAuthorItemHolder(row, (v, container, clicked) ->
                            System.out.println("play clicked: " + clicked.getTitle())).setData(item);
                    rows.addView(row);
                }
                a.setContentView(rows);
                return a;
            }
            case "TiktokAdapter": {
                AppCompatActivity a = plainHost();
                ViewPager pager = new ViewPager(a);
                // A ViewPager saves and restores its state only when it has an id; generateViewId
                // gives one that is unique within this process.
                pager.setId(View.generateViewId());
                pager.setAdapter(new TiktokAdapter(a, articles("32")));
                a.setContentView(pager);
                return a;
            }
            case "Component33DataHandle": {
                AppCompatActivity a = plainHost();
                Component33DataHandle handle = new Component33DataHandle();
                // observeForever needs no lifecycle owner, so the observer stays registered for
                // the whole run and prints every posted list, or "posted: null".
                handle.getArticleListObserver().observeForever(data -> {
                    if (data == null) { System.out.println("posted: null"); return; }
                    for (ArticleItem item : data.getArticleList()) {
                        System.out.println("posted: article " + item.getId() + " " + item.getTitle() + " isSupport=" + item.getIsSupport());
                    }
                });
                // This is "" when Launch was given no user; it is passed on unchanged.
                String user = com.hqy.app.user.model.UserInfo.getUserInfo(a).getUserid();
                // Results come back through the observer above rather than as a return value,
                // which is why the observer is registered first.
                handle.getLiveItemArticleData(user, true, "31", "", 1, 20, "", "");
                return a;
            }
            case "InflateFactory2Impl": {
                AppCompatActivity a = plainHost();
                InflateFactory2Impl factory = new InflateFactory2Impl(a);
                // cloneInContext gives a fresh inflater because a factory can be set only once per
                // inflater, and the activity's own inflater already has AppCompat's.
                LayoutInflater inflater = LayoutInflater.from(a).cloneInContext(a);
                inflater.setFactory2(factory);
                View v = inflater.inflate(R.layout.example_inflate_factory, (ViewGroup) null, false);
                a.setContentView(v);
                View buy = v.findViewById(R.id.example_buy);
                // The enabled state of the buy view is printed after each call, so the output
                // shows what each value of the flag does.
                factory.updateFuckBuyMark(false);
                System.out.println("updateFuckBuyMark(false): buy enabled=" + buy.isEnabled());
                factory.updateFuckBuyMark(true);
                System.out.println("updateFuckBuyMark(true): buy enabled=" + buy.isEnabled());
                // commit writes synchronously, so the setting is stored before the second factory
                // is built and its layout is inflated.
                com.ixnevex.reslib.enums.AppFactoryGlobalConfig.getSettings(a).edit()
                        .putString("language_code", a.getString(R.string.language_jx)).commit();
                // A separate factory and inflater are used, so the first factory and the view it
                // inflated keep their state.
                InflateFactory2Impl jx = new InflateFactory2Impl(a);
                inflater = LayoutInflater.from(a).cloneInContext(a);
                inflater.setFactory2(jx);
                // Only the buy view of this second layout is kept; the layout itself is never
                // placed on screen.
                buy = inflater.inflate(R.layout.example_inflate_factory, (ViewGroup) null, false).findViewById(R.id.example_buy);
                jx.updateFuckBuyMark(false);
                System.out.println("language_jx, updateFuckBuyMark(false): buy enabled=" + buy.isEnabled());
                return a;
            }
            default:
                throw new IllegalArgumentException("unknown screen " + name);
        }
    }

    /**
     * An empty AppCompatActivity taken through create, start and resume and made visible; callers
     * set its content.
     */
    private static AppCompatActivity plainHost() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
    }

    /** Articles of a navigation from the content endpoint. */
    static List<ArticleItem> articles(String navigateId) {
        ArticleListData data = new ArticleListData();
        // blockingFirst waits on the calling thread for the first reply; the navigation id, 1, 20
        // and "android" are passed exactly as given.
        data.readFromJson(DataInvokeUtil.getLanmeLorApi().getContentList(navigateId, 1, 20, "android").blockingFirst());
        return data.getArticleList();
    }

    /** Seven days of programmes, today in the middle. */
    static List<LiveProgramListReciver.ProgramWeekItem> weekAroundToday() {
        List<LiveProgramListReciver.ProgramWeekItem> week = new ArrayList<>();
        // This is the same yyyy-MM-dd pattern and locale as DateUtils.getDateFormatProgram, so
        // today's entry matches that string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        // Starting three days back puts today at i = 3, so the seven entries run from three days
        // before today to three days after.
        day.add(Calendar.DAY_OF_MONTH, -3);
        for (int i = 0; i < 7; i++) {
            List<LiveProgramListReciver.ProgramItem> programmes = Arrays.asList(
                    new LiveProgramListReciver.ProgramItem("08:00", "早间新闻 " + (i + 1)),
                    new LiveProgramListReciver.ProgramItem("19:00", "新闻联播 " + (i + 1)));
            week.add(new LiveProgramListReciver.ProgramWeekItem(format.format(day.getTime()),
                    "" + (day.get(Calendar.DAY_OF_WEEK) - 1), programmes));
            // Calendar.add carries over month and year boundaries.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }
}
