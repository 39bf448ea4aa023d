/*
 * Lists the organizations of the logged-in user. onViewCreated finds the views, builds the adapter
 * with a loading placeholder, loads page 1 of up to 20 rows through getMyOrg, and registers on
 * EventBus until onDestroyView. Pull-to-refresh, and any event whose what is 901, reload the same
 * first page. Each answer replaces the rows, and an empty, failed or errored answer shows the
 * empty layout. The join button opens organization search, and each row's join button opens the
 * organization screen, whose returned name updates that row.
 */
package com.torvarex.project.yunfu.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.project.yunfu.activity.SearchOrganizationActivity;
import com.torvarex.project.yunfu.adapter.OrganizationAdapter;
import com.torvarex.project.yunfu.model.GroupBean;
import com.torvarex.project.yunfu.model.OrgResult;
import com.hqy.app.user.model.UserInfo;
import com.hqy.app.user.utils.RxUtils;
import com.hqy.nav2.fragment.HqySBFragment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.sobeycloud.project.gxapp.model.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class YunFuMineOrgFragment extends HqySBFragment implements View.OnClickListener, OnRefreshLoadMoreListener {

    /**
     * Handed to the adapter and mutated in place, so notifyDataSetChanged redraws from it.
     */
    private List<GroupBean> orgList = new ArrayList<>();
    private QMUIRoundButton mBtnJoin;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    OrganizationAdapter mAdapter;

    @Override
    public int getLayoutResID() {
        return R.layout.yunfu_fragment_myorganization;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView finds the views, initData builds the adapter on
        // mRecyclerView, and getOrgList then needs that adapter.
        initView();
        initData();
        getOrgList(false);
        // Paired with the unregister in onDestroyView, so events reach the fragment only while its
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("CheckResult")
    private void getOrgList(boolean isRefresh) {
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // When logged out, no request is made and the list is emptied.
        if (userInfo.isLogin()) {
            DataInvokeUtil.getYunFuTongApi()
                    .getMyOrg(userInfo.getUserid(), 1, 20)
                    .compose(TransUtils.fastJSonTransform(OrgResult.class))
                    .compose(RxUtils.<OrgResult>schedulersTransformer())
                    .subscribe(orgResult -> {
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                        }
                        if (orgResult.state&&orgResult != null) {
                            List<GroupBean> list = orgResult.getData().getMeta();
                            // An empty answer swaps the loading placeholder set in initData for
                            // the empty layout.
                            if(list.size()==0){
                                mAdapter.setEmptyView(R.layout.empty_new, mRecyclerView);
                            }
                            if (orgResult.getData().getPaging().getCurrentPage() < orgResult.getData().getPaging().getLastPage()) {
                                mRefreshLayout.setEnableLoadMore(true);
                            }
                            // Every answer clears the list first, so a reload replaces the rows
                            // instead of appending.
                            this.orgList.clear();
                            this.orgList.addAll(list);
                            this.mAdapter.notifyDataSetChanged();
                        }else{
                            // An answer with state false shows the empty layout and keeps whatever
                            // rows were there.
                            mAdapter.setEmptyView(R.layout.empty_new, mRecyclerView);
                        }
                    }, throwable -> {
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                        }
                        // A failed request also shows the empty layout, whatever rows are present.
                        mAdapter.setEmptyView(R.layout.empty_new, mRecyclerView);
                        Log.e(TAG, "throwable ==== > >" + throwable.getMessage());
                    });
        } else {
            orgList.clear();
            mAdapter.notifyDataSetChanged();
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
            }
        }
    }

    private void initData() {
       mAdapter = new OrganizationAdapter(orgList, 1);
       mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
       // The loading layout stands in as the empty view until the first answer replaces it or
       // fills the list.
       mAdapter.setEmptyView(R.layout.lib_request_loading_layout, mRecyclerView);
       mRecyclerView.setHasFixedSize(true);
       mRecyclerView.setAdapter(mAdapter);

       // Starts disabled and is enabled only when paging reports a later page.
       mRefreshLayout.setEnableLoadMore(false);

       mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_item_join) {
                if (mAdapter.getData() != null) {
                    int orgId = mAdapter.getData().get(position).getId();
                    String orgName = mAdapter.getData().get(position).getOrgName();

                    // The returned orgId is compared with each row's id as text, and the first
                    // match gets the new name and a single-row redraw.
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
            }
        });
    }

    @Override
    public void initView() {
        mBtnJoin = findViewById(R.id.btn_join);
        mRefreshLayout = findViewById(R.id.refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        mRefreshLayout=findViewById(R.id.srl_organization);


        mBtnJoin.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
        } else if (id == R.id.btn_join) {
            startActivity(new Intent(getActivity(), SearchOrganizationActivity.class));
        }
    }

    @Subscribe
    public void isOutEvent(EventBusUtils<Boolean> event) {
        // Only events with what equal to 901 reload the list; all others are ignored.
        if (event.getWhat() == 901) {
            getOrgList(false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Passes true so the answer, or the logged-out branch, closes the pull-to-refresh
        // animation.
        getOrgList(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
