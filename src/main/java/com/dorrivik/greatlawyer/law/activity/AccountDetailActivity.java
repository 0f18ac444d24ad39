/*
 * Shows the account's bill history in a pull-to-refresh list. onCreate must build the list in
 * initUI before the first request, because the success handler writes into the adapter. Each
 * refresh sends the same GET (request code 10). A successful reply replaces the adapter's list
 * with the parsed AccountDetail items. onHttpComplete ends the refresh indicator after each
 * request.
 */
package com.dorrivik.greatlawyer.law.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.AccountDetail;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.util.DateUtil;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.greatlawyer.law.view.RecyclerEmptyView;
import com.dorrivik.talrirel.basiclib.utils.MTextViewUtil;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;
import com.dorrivik.talrirel.basicres.base.adapter.BaseRecyclerAdapter;
import com.dorrivik.talrirel.basicres.base.adapter.BaseViewHolder;
import com.dorrivik.talrirel.basicres.view.RecyclerViewWithEmpty;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccountDetailActivity extends BaseNoActionbarActivity {

    /**
     * Null until initUI runs; onHttpOk relies on it being set first.
     */
    AccountDetailListAdapater mAdapter;
    @BindView(R.id.ll_left_btn)
    LinearLayout llLeftBtn;
    @BindView(R.id.tv_mid_txt)
    TextView tvMidTxt;
    @BindView(R.id.recycler_view)
    RecyclerViewWithEmpty mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    public static void jumpMainAct(Activity context) {
        Intent intent = new Intent(context, AccountDetailActivity.class);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        ButterKnife.bind(this);
        initTitle();
        initUI();
        requestAccoutDetailList();
    }

    private void initTitle() {
        tvMidTxt.setText("明细");
    }

    private void requestAccoutDetailList() {
        String url = "https://api.example/lawyer/lawyer/bills";
        // The first load and every pull-to-refresh use this same request, so the list is always
        // fetched whole rather than page by page.
        HttpClientProxy.getInstance().get(this, url, this, 10);

    }

    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {
        if (MResultUtil.isSuccess(object)) {
            List<AccountDetail> accountDetails = AccountDetail.jsonToList(MResultUtil.getValueJSONArr(object));
            // Replaces the whole list instead of appending, so repeated refreshes do not duplicate
            // entries. A failed result keeps the previous list.
            mAdapter.setList(accountDetails);
        }
    }

    @Override
    public void onHttpComplete(String url, int RequestCode) {
        super.onHttpComplete(url, RequestCode);
        // Calling finishRefresh on every completion also covers the first load, when no pull
        // gesture is in progress.
        refreshLayout.finishRefresh();
    }

    private void initUI() {

        // A pull gesture simply re-issues the full bill request; there is no paging or offset.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestAccoutDetailList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The empty view carries the "暂无明细" notice and icon; the adapter shows it while the list
        // holds no items.
        RecyclerEmptyView emptyView = new RecyclerEmptyView(this, R.layout.common_recycler_emptyview);
        emptyView.setMNoticeAndIcon("暂无明细", null, R.drawable.ic_not_order);

        // Starts with an empty list, so the empty view appears until the first successful response
        // fills it.
        mAdapter = new AccountDetailListAdapater(this, new ArrayList<>(), R.layout.account_detail_list_item);
        mAdapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(mAdapter);
    }

    class AccountDetailListAdapater extends BaseRecyclerAdapter<AccountDetail> {

        public AccountDetailListAdapater(Context mContext, List<AccountDetail> mList, int itemLayoutId) {
            super(mContext, mList, itemLayoutId);
        }

        @Override
        public void onBind(BaseViewHolder holder, AccountDetail accountDetail, int position) {
            TextView price = holder.getView(R.id.tv_price);
            TextView time = holder.getView(R.id.tv_time);
            TextView way = holder.getView(R.id.tv_way);
            MTextViewUtil.setText(price, accountDetail.getPrice());
            MTextViewUtil.setText(time, DateUtil.toDisplayTime(accountDetail.getTime()));
            // Every row is labelled as income, whatever its source.
            MTextViewUtil.setText(way, accountDetail.getSource() + " 收入");

        }
    }


    @OnClick({R.id.ll_left_btn})
    public void onClick(View view) {

        if (view.getId() == R.id.ll_left_btn) {
            finish();
        }

    }


}
