/*
 * List adapter base over a list that subclasses read through mBaseBeans. setmBaseBeans and
 * removemBeans both change that list and then call notifyDataSetChanged. getCount and isEmpty
 * treat a null list as empty.
 */
package com.dorrivik.talrirel.basicres.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseBeanAdatper<T> extends BaseAdapter {
    private Context mContext;
    protected List<T> mBaseBeans;

    public Context getmContext() {
        return mContext;
    }

    public void removemBeans(List<T> list){
        // Needs a list set first; every element equal to one in the argument is removed.
        mBaseBeans.removeAll(list);
        notifyDataSetChanged();
    }
    public void setmBaseBeans(List<T> mBaseBeans) {
        // Keeps the caller's list itself, so later changes the caller makes to it show after the
        // next notify.
        this.mBaseBeans = mBaseBeans;
        notifyDataSetChanged();

    }

    public BaseBeanAdatper(Context mContext){
        this.mContext=mContext;
    }
    @Override
    public int getCount() {
        return mBaseBeans!=null?mBaseBeans.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount there is no null check, so call this only after a non-null list is set.
        return mBaseBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    protected List<T> getBaseBeans() {
        return mBaseBeans;
    }
    protected View getInflaterView(int res, ViewGroup parent){
        // Passing the parent with attachToRoot false keeps the root's layout params without adding
        // the view; the one-argument form below drops them.
        return LayoutInflater.from(getmContext()).inflate(res,parent,false);
    };
    protected View getInflaterView(int res){
        return LayoutInflater.from(getmContext()).inflate(res,null);
    };
    public boolean isEmpty() {
        return mBaseBeans == null || mBaseBeans.size() == 0;
    }
}
