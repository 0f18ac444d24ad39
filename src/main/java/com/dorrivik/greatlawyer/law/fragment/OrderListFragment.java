/*
 * Shows the orders for one order state in a pull-to-refresh list and lets the user accept or open
 * them. The state arrives through the arguments set by getInstance. getData copies it into
 * orderQueryState, and requestOrderList sends it as the status filter. onHttpOk routes replies by
 * request code: code 13 replaces mOrderList, and code 9999 opens a phone or text session for an
 * accepted order. Accepting starts either from a tap on a pending row (showAcceptDialog) or from a
 * pushed order (showPushDialog), and both go through httpAcceptOrder, while onHttpComplete ends
 * the refresh animation after each request.
 */
package com.dorrivik.greatlawyer.law.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.greatlawyer.imlibrary.IMCache;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.adapter.OrderRecyclerAdapter;
import com.dorrivik.greatlawyer.law.bean.OrderBean;
import com.dorrivik.greatlawyer.law.bean.OrderQueryState;
import com.dorrivik.greatlawyer.law.dialog.OrderDialog;
import com.dorrivik.greatlawyer.law.dialog.OrderPushDialog;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.phone.PhoneActivity;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.greatlawyer.law.view.RecyclerEmptyView;
import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.dorrivik.talrirel.basicres.base.adapter.BaseRecyclerAdapter;
import com.dorrivik.talrirel.basicres.base.fragment.BaseFragment;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener{
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    OrderRecyclerAdapter mAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter in initUI; onHttpOk refills it in place and onItemClick
     * reads it by position, and the reference is never reassigned.
     */
    List<OrderBean> mOrderList = new ArrayList<>();
    /**
     * Filled by getData from the arguments; it stays null when there were none, and in that case
     * showPushDialog returns before showing anything.
     */
    private OrderQueryState orderQueryState;
    /**
     * Kept across pushes so that a new push dialog is only built when no earlier one is still
     * showing.
     */
    OrderPushDialog mDialog;

    /**
     * Stores the state under the "state" key, the same key getData reads back.
     */
    public static OrderListFragment getInstance(OrderQueryState statue) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("state", statue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.bind(this, view);
        initUI();
        // getData must run before requestOrderList, because the request builds its query from the
        // orderQueryState that getData sets.
        getData();
        requestOrderList();
        return view;
    }

    public OrderQueryState getData() {
        if (getArguments() == null) {
            return null;
        } else {
            orderQueryState = (OrderQueryState) getArguments().getSerializable("state");
            return orderQueryState;
        }
    }

    private void requestOrderList() {
        // The state's code becomes the status query parameter, so each page fetches only the
        // orders of its own state.
        String url = "https://api.example/lawyer/lawyer/orders?status=" + orderQueryState.code;
        // Request code 13 is what onHttpOk matches to treat the reply as the order list.
        HttpClientProxy.getInstance().get(getActivity(), url, this, 13, false);
    }

    private void initUI() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull re-sends the same list request; the spinner is stopped in onHttpComplete
                // once the request ends.
                requestOrderList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        //设置布局管理器
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置添加或删除item时的动画，这里使用默认动画
        RecyclerEmptyView emptyView = new RecyclerEmptyView(getActivity(), R.layout.common_recycler_emptyview);
        emptyView.setMNoticeAndIcon("暂无订单", null, R.drawable.ic_not_order);
        mAdapter = new OrderRecyclerAdapter(getActivity(), mOrderList, R.layout.order_list_item);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        // Taps come back to onItemClick with the adapter position, which indexes mOrderList.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {
        super.onHttpOk(url, object, RequestCode);
        // Only a successful reply changes the list; on a failed reply the old rows stay on screen.
        if (RequestCode == 13) {
            if (MResultUtil.isSuccess(object)) {
                List<OrderBean> data = OrderBean.jsonToList(MResultUtil.getValueJSONArr(object));
                // Clearing first makes a refresh replace the rows rather than append to them, and
                // a null parse leaves the list empty.
                mOrderList.clear();
                if (data != null) {
                    mOrderList.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        // 9999 is the code httpAcceptOrder uses, so this branch runs after an order has been
        // accepted and opens the screen for its consultation type.
        if (RequestCode == 9999) {
            if (MResultUtil.isSuccess(object)) {
                //弹出电话、文字界面。
                JSONObject value = MResultUtil.getValueJSONObj(object);
                if (value != null) {
                    OrderBean orderBean = OrderBean.jsonToBean(value);
                    // Consultation id 2 opens the phone screen and 1 opens the text session; any
                    // other value leaves the user on the list.
                    if (orderBean.getConsultationId() == 2) {
                        //电话咨询
                        PhoneActivity.start(getActivity(), String.valueOf(orderBean.getId()));
                    } else if (orderBean.getConsultationId() == 1) {
                        //文字咨询
                        NimUIKit.startGreatLawyerSession(getActivity(), "" + (orderBean.getId()), orderBean.getTid(), orderBean.getGmtHand(), orderBean.getTime(), null);
                    }
                }
            }

        }
    }

    @Override
    public void onHttpComplete(String url, int RequestCode) {
        super.onHttpComplete(url, RequestCode);
        // Runs for every request code, so both the list load and the accept call stop a running
        // refresh.
        refreshLayout.finishRefresh();
    }

    /**
     * 接单
     */
    private void httpAcceptOrder(String orderId) {
        String url = "https://api.example/lawyer/orders/" + orderId + "/handing";
        // Request code 9999 routes the reply to the accept branch of onHttpOk.
        HttpClientProxy.getInstance().patch(getActivity(), url, this, 9999, null, true);
    }

    /**
     * 订单显示框
     */
    private void showAcceptDialog(OrderBean orderBean) {
        OrderDialog dialogFromList = new OrderDialog.Builder(getActivity())
                .setOrderBean(orderBean)
                .setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numeric id is turned into text to build the accept URL.
                        httpAcceptOrder("" + orderBean.getId());
                    }
                })
                .create();
        dialogFromList.show();
    }


    public void showPushDialog(OrderBean pushOrder) {
        //每次收到推送自动刷新。
        refreshLayout.autoRefresh(1000);
        if (pushOrder == null || orderQueryState == null) {
            return;
        } else {
            Lx.e("umeng", "弹出框");
        }
        // The dialog appears only on the page whose state code is -1 and only while that page is
        // visible to the user; other pages just refresh.
        if (orderQueryState.code == -1 && getUserVisibleHint()) {
            if (mDialog == null || !mDialog.isShowing()) {//当弹出框不是正在显示的时才弹出框。
                mDialog = new OrderPushDialog.Builder(getActivity())
                        .setOrderBean(pushOrder)
                        .setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Accepting uses the pushed order's id rather than a row of
                                // mOrderList, so the order does not have to be in the list yet.
                                httpAcceptOrder(String.valueOf(pushOrder.getId()));
                            }
                        })
                        .create();
                mDialog.show();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * 列表的点击事件
     */
    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter built on this same list, so it has to stay within
        // mOrderList's bounds.
        OrderBean orderBean = mOrderList.get(position);
        if (orderBean != null) {
            //待上门与进行中都可以进入聊天
            if (orderBean.getStatus() == 2 || orderBean.getStatus() == 3) {
                if (orderBean.getConsultationId() == 2) {
                    //电话咨询
                    PhoneActivity.start(getActivity(), "" + orderBean.getId());
                } else if (orderBean.getConsultationId() == 1) {
                    //文字咨询
                    if (IMCache.getUserAccount() != null && IMCache.getUserToken() != null && orderBean.getTid() != null) {
                        NimUIKit.startGreatLawyerSession(getActivity(), "" + (orderBean.getId()), orderBean.getTid(), orderBean.getGmtHand(), orderBean.getTime(), null);
                    }
                }
            } else {
                //待处理状态点击显示接单框
                if (orderBean.getStatus() == 1) {
                    showAcceptDialog(orderBean);
                }
            }
        }
    }
}
