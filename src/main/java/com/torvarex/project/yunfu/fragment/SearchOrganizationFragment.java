/*
 * A searchable, paged list of organizations. Pressing search or Enter, pulling to refresh, or
 * opening the tab for the first time requests page 1 of 20 rows with the current search text, and
 * load-more asks for the next page. getOrgList replaces the shared orgList on page 1 and appends
 * to it on later pages, and the adapter draws straight from that list. State views show loading,
 * no content or a network error. For a logged-in user, an item's look button opens the
 * organization screen, and the returned name is written back into the matching row.
 */
package com.torvarex.project.yunfu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.project.yunfu.adapter.OrganizationAdapter;
import com.torvarex.project.yunfu.model.GroupBean;
import com.torvarex.project.yunfu.model.OrgResult;
import com.hqy.app.user.model.UserInfo;
import com.hqy.app.user.utils.RxUtils;
import com.hqy.fbnavsk.SecondFloorHandlerKt;
import com.hqy.nav2.fragment.HqySBFragment;
import com.hqy.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchOrganizationFragment extends HqySBFragment implements View.OnClickListener, OnRefreshLoadMoreListener {
    private EditText mEtSearch;

    private TextView mCancel;

    private RecyclerView mRecyclerView;

    private XSmartRefreshLayout mRefreshLayout;

    /**
     * Latest search-box text, kept current by the TextWatcher; it stays null until the user types,
     * and refresh and load-more reuse it even if search was never pressed.
     */
    private String mEtContent;
    /**
     * Handed to the adapter at construction and only mutated in place, so notifyDataSetChanged
     * shows each change.
     */
    private List<GroupBean> orgList = new ArrayList<>();
    /**
     * Last requested page: onLoadMore raises it before the request, and a failed request lowers it
     * again.
     */
    private int page = 1;
    /**
     * Read in initView, so it must be set by initArgs before initView runs or the cancel button
     * stays hidden.
     */
    private boolean showCancel = false;
    OrganizationAdapter mAdapter;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_search_organization;
    }

    /**
     * 初始化其他逻辑
     */
    @Override
    protected void initOther() {
        super.initOther();

        // initView must run first because initListener attaches to the mAdapter that initView
        // creates.
        initView();
        initListener();
    }




    @Override
    public void initView() {
        // Cleared so the next onResume performs the first load.
        attached=false;
        loadingView=findViewById(R.id.mLoadingView);
        initStateView();
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the retry image are ignored while a load is already showing; otherwise
                // it restarts from page 1.
                if (!currentState.equals("loading")) {
                    showStateView("loading",false);
                    onRefresh(mRefreshLayout);
                }
            }
        });
        //绑定控件
        mRefreshLayout = findViewById(R.id.refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        mCancel = findViewById(R.id.tv_cancel);
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtContent = s.toString();
            }
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts both to the keyboard's search action and to a hardware Enter key.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                page = 1;
                // An empty box sends "" rather than mEtContent, which is still null if the user
                // never typed.
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                   getOrgList(page, mEtContent);
                } else {
                   getOrgList(page, "");
                }
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Returning false leaves the editor's default action handling in place.
            return false;
        });

       mAdapter = new OrganizationAdapter(orgList, 0);
       mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
       mRecyclerView.setHasFixedSize(true);
       mRecyclerView.setAdapter(mAdapter);

        if (showCancel) {
           mCancel.setVisibility(View.VISIBLE);
           mCancel.setOnClickListener(this);
        } else {
           mCancel.setVisibility(View.GONE);
        }

       // Starts disabled; getOrgList turns it on once paging reports more pages, and it is only
       // ever turned on there.
       mRefreshLayout.setEnableLoadMore(false);
       mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        if (getArguments() != null) {
           // getBoolean yields false when the key is absent.
           showCancel = getArguments().getBoolean("showCancel");
        }
    }

    private void initData() {
       getOrgList(1, null);
    }
    @SuppressLint("CheckResult")
    private void getOrgList(int page, String key) {
        DataInvokeUtil.getYunFuTongApi()
                .getOrgList(null, key, page, 20)
                .compose(TransUtils.fastJSonTransform(OrgResult.class))
                .compose(RxUtils.<OrgResult>schedulersTransformer())
                .subscribe(orgResult -> {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    closeStateView();
                    // Rows are used only when state is true and meta is non-null; any other answer
                    // counts as a failure.
                    if(orgResult.state&&orgResult.getData().getMeta() != null) {

                        // For example, currentPage 2 with lastPage 3 enables load-more, while 3 of
                        // 3 leaves it as it was.
                        if (orgResult.getData().getPaging().getCurrentPage() < orgResult.getData().getPaging().getLastPage()) {
                            mRefreshLayout.setEnableLoadMore(true);
                        }
                        // Page 1 replaces the rows, so a refresh or new search does not stack on
                        // old results; later pages append.
                        if(this.orgList!=null&&page==1) {
                            this.orgList.clear();
                        }
                        List<GroupBean> list = orgResult.getData().getMeta();

                        this.orgList.addAll(list);
                        this.mAdapter.notifyDataSetChanged();
                    } else if (page > 1) {
                        // A failed page is asked for again by the next load-more.
                        this.page = page - 1;
                    }
                    // An empty list after handling, including a failed first page, shows the
                    // no-content view.
                    if(this.orgList.size()==0){
                        showStateView("noContent",false);
                    }
                }, throwable -> {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    closeStateView();
                    // The network view appears only when there are no rows; existing rows stay
                    // visible after a failed load-more.
                    if(this.orgList.size()==0){
                        showStateView("network",false);
                    }
                    // For example, load-more moves page from 2 to 3 and fails, so page returns to
                    // 2 and the next load-more asks for 3 again.
                    if (page > 1) {
                        this.page = page - 1;
                    }
                    Log.e(TAG, "throwable ==== > >" + throwable.getMessage());
                });
    }
    @Override
    public void choosed() {
        super.choosed();
        if(getActivity()!=null){
            if(!checkInited) {
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onRefresh never reads its argument, so null is passed.
                        onRefresh(null);
                    }
                },500);
            }

        }
    }
    /**
     * Set by onRefresh once a load has started; choosed skips its delayed refresh after that.
     */
    boolean checkInited=false;
    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads, and only if the tab has been chosen or is at navigation
        // index 0.
        if(!attached) {
            if(hadChoosed||navigateIndex==0) {
               onRefresh(null);
            }
        }

    }
    /**
     * True once onRefresh has run; reset in initView and onDestroy so the next onResume loads
     * again.
     */
    boolean attached=false;
    @Override
    public void onDestroy() {
        super.onDestroy();
        attached=false;
    }

    private void initListener() {
       mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_item_look) {
                Intent intent = new Intent();
                int orgId = 0;
                String orgName = "";

                if (mAdapter.getData() != null) {
                    orgId = mAdapter.getData().get(position).getId();
                    orgName = mAdapter.getData().get(position).getOrgName();
                }

                // A logged-out user is sent to login instead, and nothing is opened.
                if (UserInfo.isLogin(getActivity())) {

                    if (mAdapter.getData() != null) {
                        orgId = mAdapter.getData().get(position).getId();
                        orgName = mAdapter.getData().get(position).getOrgName();

                        // The callback finds the row whose id, as text, equals the result's orgId
                        // (for example "15" matches id 15), sets its new name and redraws only
                        // that row.
                        prepareCall(new OpenMyOrgActionResult(getActivity(),orgId,orgName), new ActivityResultCallback<EditResultInfo>() {
                            @Override
                            public void onActivityResult(EditResultInfo result) {
                                 if(result!=null){//更新行
                                     List<GroupBean> data = mAdapter.getData();
                                     for(int i=0;i<data.size();i++){
                                         GroupBean bean = data.get(i);
                                         if(result.getOrgId().equals(""+bean.getId())){
                                            bean.setOrgName(result.getOrgName());
                                            mAdapter.notifyItemChanged(i);
                                            break;
                                         }
                                     }

                                 }

                            }
                        }).launch(10010);
                    }

                } else {
                    LoginUtils.invokeLogin(getActivity());
                }
            }
        });
    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the next page with the current search text.
        page =page+ 1;
        getOrgList(page, mEtContent);
    }

    /**
     * 下拉刷新,页码默认从1开始获取
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Returns before setting the flags, so a later onResume or choosed can still trigger the
        // first load.
        if (getActivity() == null) {
            // 未加载 fragment
            return;
        }
        this.attached=true;
        this.checkInited=true;
        page =1;
       getOrgList(page, mEtContent);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // Cancel leaves the screen through the activity's back handling.
            getActivity().onBackPressed();
        }
    }
}
