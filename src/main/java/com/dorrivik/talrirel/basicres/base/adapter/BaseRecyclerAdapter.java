/*
 * RecyclerView adapter base that inflates one row layout for each item and leaves binding to
 * subclasses through onBind. When an empty view is set and the list is null or empty, the adapter
 * reports a single row of the empty type whose holder wraps that view; otherwise it reports the
 * list size. Row clicks are forwarded with the adapter position to an optional listener.
 */
package com.dorrivik.talrirel.basicres.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一行布局的列表适配器;列表为空时显示setEmptyView给的View(占满列表)
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    protected Context mContext;
    protected List<T> mList;
    private final int itemLayoutId;
    private View emptyView;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * mList由适配器直接持有,调用方改了它之后notifyDataSetChanged即可
     */
    public BaseRecyclerAdapter(Context mContext, List<T> mList, int itemLayoutId) {
        this.mContext = mContext;
        this.mList = mList;
        this.itemLayoutId = itemLayoutId;
    }

    public abstract void onBind(BaseViewHolder holder, T item, int position);

    public void setList(List<T> list) {
        this.mList = list;
        // Both setList and setEmptyView refresh everything, since either one can switch between
        // the empty row and the item rows.
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private boolean showEmpty() {
        return emptyView != null && (mList == null || mList.isEmpty());
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            // One row that holds the empty view.
            return 1;
        }
        // With no empty view set, a null list simply shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In a given state every position has the same type, because the empty state has only one
        // row.
        return showEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // A view can have only one parent, so the empty view is detached from wherever it was
            // attached before it is reused.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            // Match-parent size makes the placeholder fill the list.
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolder(emptyView);
        }
        View view = LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so it stays correct
                // after inserts or removals; NO_POSITION, such as for a row being removed, is
                // ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The empty row has no list item behind it, so only item rows reach onBind.
        if (getItemViewType(position) == TYPE_ITEM) {
            onBind(holder, mList.get(position), position);
        }
    }
}
