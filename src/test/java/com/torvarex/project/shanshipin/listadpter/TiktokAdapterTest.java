/*
 * Tests how TiktokAdapter registers page URLs with PreloadManager as pages are made and destroyed,
 * and how TikTokUtils signs video URLs and derives a pass key. url returns whatever URL
 * optVideoInfo has handed to its callback by the time the call returns, or null if none. fetch
 * runs a GET through OkHttp and returns only the HTTP status code.
 */
package com.torvarex.project.shanshipin.listadpter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.testing.ServerTest;
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager;
import com.torvarex.project.shanshipin.utils.tiktok.TikTokUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.zip.CRC32;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TiktokAdapterTest extends ServerTest {
    private String url(ArticleItem item) {
        // A one-slot array lets the lambda store a value, since captured locals must be
        // effectively final.
        String[] url = {null};
        TikTokUtils.INSTANCE.optVideoInfo(app, item, u -> url[0] = u);
        return url[0];
    }

    private int fetch(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().code();
    }

    @Test
    public void pagesPreloadByPositionAndDestroyedAreRemoved() {
        List<ArticleItem> items = LiveAdapterTest.articles("32").getArticleList();
        // The live item from navigation 31 goes first, so position 0 is the live stream and
        // position 1 the first video from navigation 32.
        items.add(0, LiveAdapterTest.articles("31").getArticleList().get(0));
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        ViewPager pager = new ViewPager(a);
        pager.setId(View.generateViewId());
        pager.setAdapter(new TiktokAdapter(a, items));
        a.setContentView(pager);
        settle();
        PreloadManager preload = PreloadManager.getInstance(a);
        // After the first layout, pages 0 and 1 exist and their URLs are registered at their
        // positions.
        assertEquals(0, preload.getPosition(server.url() + "media/live101.m3u8"));
        assertEquals(1, preload.getPosition(server.url() + "media/v103.mp4"));
        String signed = url(items.get(2));
        pager.setCurrentItem(2, false);
        settle();
        // Jumping to page 2 without animation destroys page 0, so its URL no longer has a position
        // and -1 comes back.
        assertEquals(-1, preload.getPosition(server.url() + "media/live101.m3u8"));
        // A signed URL can differ between calls, so either the one taken before the jump or a
        // freshly built one is accepted.
        assertTrue(preload.getPosition(signed) == 2 || preload.getPosition(url(items.get(2))) == 2);
    }

    @Test
    public void urlUnchangedWithoutCdnConfigSignedWithItAndPassKey() throws Exception {
        List<ArticleItem> items = LiveAdapterTest.articles("32").getArticleList();
        String plain = server.url() + "media/v104.mp4";
        // The first item has no CDN config and keeps its plain URL; the second gets an auth_key
        // query appended.
        assertEquals(server.url() + "media/v103.mp4", url(items.get(0)));
        String signed = url(items.get(1));
        assertTrue(signed.startsWith(plain + "?auth_key="));
        // The stub server serves the signed address and answers 500 for the same file without a
        // key.
        assertEquals(200, fetch(signed));
        assertEquals(500, fetch(plain));
        // The expected key is the CRC32 of the argument's four low bytes in little-endian order
        // followed by the bytes of the key text.
        CRC32 crc = new CRC32();
        crc.update(new byte[]{0x78, 0x56, 0x34, 0x12});
        crc.update("YOUR_STREAMING_SERVER_KE".getBytes());
        assertEquals(crc.getValue(), TikTokUtils.INSTANCE.setPassKey(0x12345678L));
        // An argument wider than 32 bits is also accepted, with its result pinned here.
        assertEquals(2552392076L, TikTokUtils.INSTANCE.setPassKey(0x1AB000001L));
    }
}
