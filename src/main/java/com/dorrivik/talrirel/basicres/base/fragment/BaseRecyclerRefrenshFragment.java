/*
 * Paged list fragment driven by a SmartRefreshLayout. Refresh resets the page to 1 and re-enables
 * load-more. Load-more advances mPage unless the end is reached, in which case it shows a toast
 * and disables load-more. Both paths call the subclass's getData with a request code, and the
 * subclass is expected to pass the results to setData. onHttpComplete ends both loading
 * indicators, so refreshlayout must be assigned before a request completes.
 */
package com.dorrivik.talrirel.basicres.base.fragment;

import android.support.v7.widget.RecyclerView;

import com.dorrivik.talrirel.basiclib.pojo.Page;
import com.dorrivik.talrirel.basiclib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerRefrenshFragment<T> extends CommonFragment  implements OnLoadmoreListener,OnRefreshListener {
    public static final byte REQUEST_REFRESH=1;
    public static final byte REQUEST_LOADMORE=2;
    public SmartRefreshLayout refreshlayout;
    public RecyclerView recyclerView;
    public Page mPage=new Page();
    public List<T> mList=new ArrayList<>();

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The refreshlayout parameter hides the field here. Loading goes ahead when canLoadMore()
        // is true or getTotalRow() reports -1.
        if (mPage.canLoadMore()||mPage.getTotalRow()==-1){
            mPage.nextPage();
            getData(REQUEST_LOADMORE,"onLoadMore");
        }else {
            ToastUtil.showToast("已经到底");
            // Load-more stays disabled once the end is reached, until the next refresh.
            refreshlayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh always resets paging to page 1, and switches load-more back on, before fetching.
        mPage.setCurPage(1);
        refreshlayout.setEnableLoadmore(true);
        getData(REQUEST_REFRESH,"onRefresh");
    }


    abstract public void getData(final int requestCode, String source);

    public void setData(List<T> result,int requestCode){
        // A refresh replaces the list, while a load-more appends. For example, after page 2 loads
        // with 10 items, page 3 with 10 more gives 30 entries, and a refresh then leaves only page
        // 1's items.
        if (requestCode==REQUEST_REFRESH) mList.clear();
        mList.addAll(result);
        notifyDataSetChange();
    };

    abstract public  void notifyDataSetChange();

    @Override
    public void onHttpComplete(String url, int RequestCode) {
        super.onHttpComplete(url, RequestCode);
        // Both finishes are called whatever the request was, so whichever indicator is running
        // stops.
        refreshlayout.finishRefresh();
        refreshlayout.finishLoadmore();
    }
}
