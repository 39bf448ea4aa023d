/*
 * Runs the public-number requests of LanmeLorApi and hands the parsed results to the caller's
 * callbacks. Every request goes through loadTypes or loadPage: parse checks and maps the reply
 * text on the io scheduler, and results or errors arrive on the main thread. All subscriptions sit
 * in one CompositeDisposable, so destory drops every pending reply. The controller can still start
 * requests after that, because clear, unlike dispose, leaves the container usable.
 */
package com.lanmelor.controler;

import com.google.gson.Gson;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback;
import com.lanmelor.model.attentionlist.PublicNumberList;
import com.lanmelor.model.attentionlist.PublicNumberType;
import com.lanmelor.model.attentionlist.SearchPublicNumber;

import org.json.JSONObject;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads public-number categories and pages their accounts. Replies arrive on the main thread.
 */
public class LanmeLorDetailController {
    /**
     * Holds every running request so destory can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void getPublicNumberType(String token, String userId, IGetSubscribeNumberTypeCallback callback) {
        loadTypes(DataInvokeUtil.getLanmeLorApi().getPublicNumberType(token, userId), callback);
    }

    public void getPublicNumberTypeWithNavigate(String navigateId, IGetSubscribeNumberTypeCallback callback) {
        loadTypes(DataInvokeUtil.getLanmeLorApi().getPublicNumberTypeWithNavigate(navigateId), callback);
    }

    /**
     * tagId comes back as the callback's object, the very one passed in.
     */
    public void getPublicNumberTypeByTagId(String token, String page, String count, String tagId,
                                           IGetSpecialNumberTypeCallback<PublicNumberList> callback) {
        loadPage(DataInvokeUtil.getLanmeLorApi().getPublicNumberByTagId(token, page, count, tagId),
                PublicNumberList.class, page, tagId, callback);
    }

    /**
     * tagIds is a comma-joined id list; an empty one searches every category.
     */
    public void searchPublicNumberType(String token, String page, String count, String name, String tagIds,
                                       IGetSpecialNumberTypeCallback<SearchPublicNumber> callback) {
        // For a search, the name is the object handed back to the callback, not tagIds.
        loadPage(DataInvokeUtil.getLanmeLorApi().searchPublicNumber(token, page, count, name, tagIds),
                SearchPublicNumber.class, page, name, callback);
    }

    public void destory() {
        disposables.clear();
    }

    private void loadTypes(Observable<String> call, IGetSubscribeNumberTypeCallback callback) {
        // subscribeOn puts the whole chain, parse included, on the io thread; any error, from the
        // network or from parse, ends in updateNumberTypeError.
        disposables.add(call.map(body -> parse(body, PublicNumberType.class))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::updateNumberType, e -> callback.updateNumberTypeError()));
    }

    /**
     * o goes back untouched to whichever callback fires, so the receiver can match a reply to its
     * request by tag id or search name.
     */
    private <T> void loadPage(Observable<String> call, Class<T> type, String page, Object o,
                              IGetSpecialNumberTypeCallback<T> callback) {
        // Only the exact string "1" counts as a refresh; "3", "01" or null take the load-more
        // path, e.g. page "3" ends in onLoadMoreSuccess or onLoadMoreFailed.
        boolean refresh = "1".equals(page);
        disposables.add(call.map(body -> parse(body, type))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (refresh) callback.onRefreshSuccess(data, o);
                    else callback.onLoadMoreSuccess(data, o);
                }, e -> {
                    if (refresh) callback.onRefreshFailed(o);
                    else callback.onLoadMoreFailed(o);
                }));
    }

    /**
     * Replies whose top-level state is missing or false are rejected with their message as the
     * IOException text; malformed text fails earlier with JSONException, and both reach the
     * caller's error callback.
     */
    private static <T> T parse(String body, Class<T> type) throws Exception {
        JSONObject json = new JSONObject(body);
        if (!json.optBoolean("state")) throw new IOException(json.optString("message"));
        // Gson maps the whole reply text, so the model classes mirror its top level, with the list
        // under data.meta.
        return new Gson().fromJson(body, type);
    }
}
