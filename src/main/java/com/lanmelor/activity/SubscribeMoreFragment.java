/*
 * Shows public accounts grouped by category, with a search mode laid over the list. initView
 * builds the views, creates the controller and asks for the categories, by the catalog's navigate
 * id when one was passed and by the user's token and id otherwise. updateNumberType turns the
 * reply into radio buttons. Checking one stores its category and loads page 1, and the main
 * refresh layout pages through the same request. The category replies come back with the tag id in
 * o and are dropped when it no longer matches the selection. A search starts from the keyboard
 * action. SearchCallback handles its replies and its paging, shows the result list over the main
 * content, and the cancel button restores the main content.
 */
package com.lanmelor.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hqy.app.user.model.UserInfo;
import com.hqy.fbnavsk.SecondFloorHandlerKt;
import com.hqy.nav2.fragment.HqySBFragment;
import com.hqy.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.NoPaddingTopFragment;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.AppFontToolKt;
import com.lanmelor.adapter.SubscribeMoreAdapter;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback;
import com.lanmelor.interfaces.ILanmeLorGetAccessToken;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberList;
import com.lanmelor.model.attentionlist.PublicNumberType;
import com.lanmelor.model.attentionlist.SearchPublicNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself listens to the radio group and the main refresh layout and receives the
 * category replies. Search replies use a separate class because Java cannot implement
 * IGetSpecialNumberTypeCallback twice with different type arguments.
 */
public class SubscribeMoreFragment extends HqySBFragment implements NoPaddingTopFragment, ILanmeLorGetAccessToken
        , RadioGroup.OnCheckedChangeListener, IGetSubscribeNumberTypeCallback, OnRefreshListener , OnLoadMoreListener
        , IGetSpecialNumberTypeCallback<PublicNumberList>{
    private LinearLayout linearContentRoot;

    private RadioGroup numberTypeRadioGroup;
    private XSmartRefreshLayout xSmartRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView backImage;
    protected TextView cancelTextView;
    private EditText editTextWithDelSearch;
    private ViewGroup linearSearchResult;
    private LanmeLorDetailController lanmeLorDetailController;
    private PublicNumberType numberType;
    /**
     * Categories from the last successful updateNumberType; null until then. search also reads
     * them to build its tag-id filter.
     */
    private List<PublicNumberType.Data.SubscribeItem> items;
    /**
     * The category of the checked radio button, read from the button's tag. Every category reply
     * checks its o against this item's tag id.
     */
    private PublicNumberType.Data.SubscribeItem currentItem;
    /**
     * 1-based page of the category list: reset to 1 on selection, refresh or type error, raised on
     * load-more, lowered again when a load-more fails.
     */
    private  int currentPage = 1;
    private  int replyCount = 20;
    private DividerItemDecoration decoration;
    /**
     * Set from the catalog argument. When present, categories load by this id and searches are
     * limited to the loaded categories' tag ids.
     */
    private String navigateId = null;
    private ViewGroup vgSearchErrorBack;
    private XSmartRefreshLayout searchXSmartRefreshLayout;
    private RecyclerView searchRecyclerView;
    private SubscribeMoreAdapter<PublicNumber> adapter;

    private SearchCallback searchCallback;
    private SubscribeMoreAdapter<PublicNumber> searchRecyclerAdapter;

    /**
     * The last query. SearchCallback's refresh and load-more reuse it, so paging continues the
     * same query even after the text box has changed.
     */
    private String currentSearchName;

    private int searchCurrentPage = 1;

    private int searchPageCount = 20;


    @Override
    public int getLayoutResID() {
        return R.layout.fragment_subscribe_more;
    }

    @Override
    public void initView() {
        // The views must exist before the controller's replies touch them, and the controller must
        // exist before loadPublicNumberType uses it.
        initViews();
        lanmeLorDetailController = new LanmeLorDetailController();
        loadPublicNumberType();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    private void initViews() {
        // Without arguments navigateId stays null, which selects the token-based category request
        // and an unfiltered search.
        if(getArguments() != null) {
           CatalogItem catalog = getFragmentArguments().getParcelable("catalog");
           navigateId = catalog.getCatid();
        }
        linearContentRoot = findViewById(R.id.frame_content);
        numberTypeRadioGroup = findViewById(R.id.RadioGroup);
        numberTypeRadioGroup.setOnCheckedChangeListener(this);
        xSmartRefreshLayout = findViewById(R.id.ptrLayout);
        xSmartRefreshLayout.setOnRefreshListener(this);
        xSmartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(requireContext());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        decoration = new DividerItemDecoration(requireContext(),
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.subscribe_recyclerview_line));
        recyclerView.addItemDecoration(decoration);
        adapter =  new SubscribeMoreAdapter<>(requireContext());
        recyclerView.setAdapter(adapter);
        backImage = findViewById(R.id.image_back);

        vgSearchErrorBack = findViewById(R.id.search_error_back);
        // Runs after the decoration is created because the search list adds the same decoration
        // object.
        initSearch();
    }


    private  void  initSearch() {
        linearSearchResult = findViewById(R.id.linear_search_result);
        cancelTextView = findViewById(R.id.cancel);
        // Clearing focus here also fires the focus listener, which hides the result container
        // again.
        cancelTextView.setOnClickListener(v -> {
            linearContentRoot.setVisibility(View.VISIBLE);
            linearSearchResult.setVisibility(View.GONE);
            searchXSmartRefreshLayout.setVisibility(View.GONE);
            cancelTextView.setVisibility(View.GONE);
            editTextWithDelSearch.setText("");
            editTextWithDelSearch.clearFocus();
            vgSearchErrorBack.setVisibility(View.GONE);
            closeKeyBoard();
        });

        editTextWithDelSearch = findViewById(R.id.searchText);
        // Focus shows the result container and the cancel button. Losing focus hides only the
        // container, so cancel stays until it is tapped.
        editTextWithDelSearch.setOnFocusChangeListener((v, hasFocus) -> {
            Log.d(TAG, "onFocusChange " + v +  "hasFocus :" + hasFocus);
            if(hasFocus) {
                linearSearchResult.setVisibility(View.VISIBLE);
                cancelTextView.setVisibility(View.VISIBLE);
            } else {
                linearSearchResult.setVisibility(View.GONE);
            }
        });
        editTextWithDelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editTextWithDelSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Fires on the keyboard's search action or an Enter key; event can be null for plain
            // IME actions. Returning true consumes the action.
            boolean action = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            if (action) {
                // A new query always asks for page 1, whatever page the previous query had
                // reached.
                searchCurrentPage = 1;
                search(editTextWithDelSearch.getText().toString());
                return true;
            }
            return false;
        });
        searchCallback= new  SearchCallback();
        searchXSmartRefreshLayout = findViewById(R.id.search_XSmartRefreshLayout);
        searchXSmartRefreshLayout.setOnRefreshListener(searchCallback);
        searchXSmartRefreshLayout.setOnLoadMoreListener(searchCallback);
        searchRecyclerView = findViewById(R.id.search_recyclerView);
        searchRecyclerView.addItemDecoration(decoration);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(requireContext());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        searchRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Starts from its own empty list, which onLoadMoreSuccess appends to through getData().
        searchRecyclerAdapter = new SubscribeMoreAdapter<>(new ArrayList<>(), requireContext());
        searchRecyclerView.setAdapter(searchRecyclerAdapter);
    }

    class SearchCallback implements IGetSpecialNumberTypeCallback<SearchPublicNumber>, OnRefreshListener , OnLoadMoreListener{
        @Override
        public void onLoadMoreSuccess(SearchPublicNumber publicNumberList, Object o) {
            searchXSmartRefreshLayout.finishLoadMore();
            // Results are marked type 3, where category results get type 2; both lists use
            // SubscribeMoreAdapter.
            List<PublicNumber> publicNumbers =  publicNumberList.getData().getMeta();
            for (PublicNumber item : publicNumbers) {
                item.setType(3);
            }
            // New pages are appended to the list already shown, then the whole set is redrawn.
            searchRecyclerAdapter.getData().addAll(publicNumbers);
            searchRecyclerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRefreshSuccess(SearchPublicNumber publicNumberList, Object o) {
            // A reply switches the screen to search mode: the list is shown, the main content
            // hidden and the error view cleared until the empty check below.
            searchXSmartRefreshLayout.setVisibility(View.VISIBLE);
            vgSearchErrorBack.setVisibility(View.GONE);
            linearContentRoot.setVisibility(View.GONE);
            searchXSmartRefreshLayout.finishRefresh();
            List<PublicNumber> publicNumbers =  publicNumberList.getData().getMeta();
            for (PublicNumber item : publicNumbers) {
                item.setType(3);
            }
            // An empty first page clears the previous search results and shows the error view.
            searchRecyclerAdapter.setData(publicNumbers);
            searchRecyclerAdapter.notifyDataSetChanged();
            if(publicNumbers.size() == 0) {
                vgSearchErrorBack.setVisibility(View.VISIBLE);
                return;
            }
        }

        @Override
        public void onRefreshFailed(Object o) {
            // On failure the error view is shown over the list; the adapter keeps its previous
            // results.
            searchXSmartRefreshLayout.setVisibility(View.VISIBLE);
            searchXSmartRefreshLayout.finishRefresh();
            vgSearchErrorBack.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadMoreFailed(Object o) {
            // The failed page is asked for again by the next load-more.
            searchCurrentPage--;
            searchXSmartRefreshLayout.finishLoadMore();
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // The page is raised before the request. For example, with pages 1 and 2 shown the
            // request asks for page 3; if it fails the count drops back to 2, so the next
            // load-more asks for 3 again.
            searchCurrentPage++;
            search(currentSearchName);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Pull-to-refresh reruns the remembered query from page 1.
            searchCurrentPage = 1;
            search(currentSearchName);
        }
    }

    private void search(String subscribeName) {
        // The query is stored before the request so SearchCallback's paging gestures can repeat
        // it.
        currentSearchName = subscribeName;
        UserInfo info = UserInfo.getUserInfo(requireContext());
        // Builds a comma-joined id list, for example ids 3, 7 and 9 give "3,7,9". When navigateId
        // is null, or its types have not loaded, the string stays empty.
        StringBuffer authorTagnameArray = new StringBuffer();
        if(navigateId != null && items != null) {
            for (int i = 0; i < items.size(); i++) {
                authorTagnameArray.append(items.get(i).getAuthorTagId());
                if (i != items.size() - 1) {
                    authorTagnameArray.append(",");
                }
            }
        }
        // The page and page size go as decimal strings, for example "2" and "20". The filter
        // string and searchCallback go with the token.
        lanmeLorDetailController.searchPublicNumberType(info.getCmsAccessToken(),  ""+searchCurrentPage, ""+searchPageCount, subscribeName,  authorTagnameArray.toString(), searchCallback);
        closeKeyBoard();
        cancelTextView.setVisibility(View.VISIBLE);
    }

    private void closeKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the search box, so the keyboard is hidden for that window.
        inputMethodManager.hideSoftInputFromWindow(editTextWithDelSearch.getWindowToken(), 0); //隐藏键盘
    }

    private void loadPublicNumberType(){
        UserInfo info = UserInfo.getUserInfo(requireContext());
        if(navigateId != null) {
            // The navigate-id request sends no token. Either reply reaches this fragment through
            // IGetSubscribeNumberTypeCallback.
            lanmeLorDetailController.getPublicNumberTypeWithNavigate(navigateId, this);
        } else {
            lanmeLorDetailController.getPublicNumberType( info.getCmsAccessToken(), info.getUserid(),this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton  radioButton =  (RadioButton) group.findViewById(checkedId);
    }

    @Override
    public void updateNumberType(PublicNumberType meta) {
        Log.d(TAG,"success");
        // The reply is kept even when its list turns out empty. A null anywhere in the
        // getData().getMeta() chain is caught, and no buttons are built.
        numberType = meta;
        try {
            items = meta.getData().getMeta();
            if (items == null || items.size() == 0) {
                Log.w(TAG, "get public num type success but items is null");
                return;
            }
        }catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }
        int size = items.size();
        for(int i = 0 ; i < size ; i++ ) {
            RadioButton radioButton = new RadioButton(requireContext());
            try {
                // Font errors are ignored so the button is still added with default styling.
                AppFontToolKt.setTextViewFont(radioButton);
            } catch (Exception ignore) {
            }
            radioButton.setMaxLines(1);
            // Limits the label to 4 characters. A 6-character category name set below shows only
            // its first 4.
            radioButton.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            radioButton.setEllipsize(TextUtils.TruncateAt.END);
            // Attached before the first button is checked further down, so that check fires this
            // listener and loads page 1 of the first category. The checked button takes the tint
            // color; unchecked ones go back to gray.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked) {
                    ((RadioButton)buttonView).setTextColor(DefaultBgUtil.getTintColor(requireContext()));
                    currentItem = (PublicNumberType.Data.SubscribeItem)buttonView.getTag();
                    currentPage = 1;
                    getPublicNumberTypeByTagId();
                } else {
                    ((RadioButton)buttonView).setTextColor(0xff666666);
                }
            });
            // Each button's id is its index, so the ids run from 0 to size - 1 in list order.
            radioButton.setId(i);
            // The tag carries the category item; the listener above reads it back as currentItem.
            radioButton.setTag(items.get(i));
            radioButton.setText(items.get(i).getAuthorTagName());
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_15));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(0xff666666);
            radioButton.setIncludeFontPadding(false);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dimen51));
            numberTypeRadioGroup.addView(radioButton, layoutParams);
            // Checking the first button selects a category without a tap, which triggers the first
            // list load.
            if(i==0) {
                radioButton.setChecked(true);
            }
            radioButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Without a selection, for example when a refresh or a type error comes before the categories
     * have loaded, nothing is requested and only an error is logged.
     */
    private void getPublicNumberTypeByTagId() {
        if(currentItem == null) {
            Log.e(TAG, "getPublicNumberTypeByTagId currentItem is null please check");
            return;
        }
        UserInfo info = UserInfo.getUserInfo(requireContext());
        // The tag id sent here is the value the replies return as o for the stale check.
        lanmeLorDetailController.getPublicNumberTypeByTagId(info.getCmsAccessToken(),  ""+currentPage, ""+replyCount, currentItem.getAuthorTagId(),this);
    }

    @Override
    public void updateNumberTypeError() {
        // On a type error the method retries the category list from page 1; with no selection yet
        // this only logs.
        currentPage = 1;
        getPublicNumberTypeByTagId();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        getPublicNumberTypeByTagId();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request; onLoadMoreFailed lowers it again for a reply that still
        // matches the selection.
        currentPage++;
        getPublicNumberTypeByTagId();
    }

    @Override
    public void onLoadMoreSuccess(PublicNumberList publicNumberList,Object o) {
        // The tag id passed back as o is compared with the current selection. A late reply for a
        // previously selected category is dropped, so it cannot overwrite the list; it still
        // ends the load-more that asked for it.
        xSmartRefreshLayout.finishLoadMore();
        if(currentItem.getAuthorTagId() != o) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + o.toString());
            return;
        }
        List<PublicNumber> publicNumbers =  publicNumberList.getData().getMeta();
        for (PublicNumber item : publicNumbers) {
            item.setType(2);
        }
        // New pages are appended to the current list, then the whole set is redrawn.
        adapter.getData().addAll(publicNumbers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshSuccess(PublicNumberList publicNumberList, Object o) {
        // A reply for a category that is no longer selected is dropped and leaves the current list
        // as it is.
        if(currentItem.getAuthorTagId() != o) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + o.toString());
            return;
        }
        List<PublicNumber> publicNumbers =  publicNumberList.getData().getMeta();
        for (PublicNumber item : publicNumbers) {
            item.setType(2);
        }
        // Replaces the list. An empty first page shows the no-content image, and any other result
        // hides it.
        adapter.setData(publicNumbers);
        xSmartRefreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
        if(publicNumbers.size() == 0) {
            showBackImage(true);
        }else {
                showBackImage(false);
            }
    }

    @Override
    public void onRefreshFailed(Object o) {
        if(currentItem.getAuthorTagId() != o) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + o.toString());
            return;
        }
        // A failed first page shows the no-content image; the list keeps whatever it showed
        // before.
        xSmartRefreshLayout.finishRefresh();
        showBackImage(true);
    }

    @Override
    public void onLoadMoreFailed(Object o) {
        xSmartRefreshLayout.finishLoadMore();
        if(currentItem.getAuthorTagId() != o) {
            Log.d(TAG, "currentItem.getAuthorTagId() " + currentItem.getAuthorTagId() + "  " + o.toString());
            return;
        }
        // The failed page is asked for again by the next load-more.
        currentPage--;
    }

   /**
    * true shows the image view and loads the no-content URL from the app server config into it,
    * passing the local no_content drawable along. false hides the view.
    */
   private void showBackImage(boolean b) {
        if(b) {
            backImage.setVisibility(View.VISIBLE);
            GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).getNoContent(),
                    backImage, null, ContextCompat.getDrawable(requireContext(),R.drawable.no_content));
        }else {
            backImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initView created the controller.
        if(lanmeLorDetailController!=null)
            lanmeLorDetailController.destory();
    }

    @Override
    public void updateAccess_Token(String data) {
    }

    @Override
    public void updateAccessTokenError(String data) {

    }

    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
