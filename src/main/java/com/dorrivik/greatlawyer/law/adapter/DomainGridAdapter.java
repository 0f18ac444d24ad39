/*
 * Shows legal domains as a grid of toggle chips and keeps at most three of them selected.
 * Selection state lives on the Domain objects themselves. Each chip's click handler counts the
 * current selections through getCheckCount before it lets a chip be selected. A caller reads the
 * chosen ids back with getCheckList.
 */
package com.dorrivik.greatlawyer.law.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.Domain;
import com.dorrivik.talrirel.basiclib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DomainGridAdapter extends RecyclerView.Adapter<DomainGridAdapter.DomainViewholder> {

    private List<Domain> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Replacing the list does not refresh the views; notifyDataSetChanged is needed afterwards.
     */
    public void setmList(List<Domain> mList) {
        this.mList = mList;
    }

    public DomainGridAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the ids of selected domains in list order, or an empty list when the list is null or
     * empty.
     */
    public List<String> getCheckList(){
        List<String> checkList = new ArrayList<>();
        if(getItemCount() > 0){
            for (int i = 0; i < mList.size(); i++) {
                if(mList.get(i).isSelected()){
                    checkList.add(mList.get(i).getId());
                }
            }
        }
        return checkList;
    }

    @Override
    public DomainViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DomainViewholder(inflater.inflate(R.layout.item_domain_list,parent,false));
    }
    /**
     * Counts the selected domains; the result is 0 for a null list, because getItemCount guards
     * it.
     */
    private int getCheckCount(){
        int sub = 0;
        if(getItemCount() > 0){
            for (int i = 0; i < mList.size(); i++) {
                if(mList.get(i).isSelected()){
                    sub++;
                }
            }
        }
        return sub;
    }


    @Override
    public void onBindViewHolder(DomainViewholder holder, int position) {
        final Domain domain = mList.get(position);
        // The background marks selection: the receiving-button drawable when selected, the normal
        // drawable otherwise.
        if(domain.isSelected()){
            holder.itemTv.setBackground(mContext.getResources().getDrawable(
                    R.drawable.btn_order_receiving_bg));
        }else{
            holder.itemTv.setBackground(mContext.getResources().getDrawable(
                    R.drawable.select_normal_bg));
        }
        holder.itemTv.setText(domain.getName());

        holder.itemTv.setTag(position);
        holder.itemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting is always allowed. Selecting is refused at three: with three chips
                // already selected, tapping a fourth only shows the toast and leaves its state
                // unchanged. notifyDataSetChanged redraws every chip so the backgrounds match.
                if(domain.isSelected()){
                    domain.setSelected(!domain.isSelected());
                    notifyDataSetChanged();
                }else{
                    if(getCheckCount()<3) {
                        domain.setSelected(!domain.isSelected());
                        notifyDataSetChanged();
                    }else{
                        ToastUtil.showToast("最多选择三个领域");
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() :0;
    }

    public static class DomainViewholder extends RecyclerView.ViewHolder{

        private TextView itemTv;

        public DomainViewholder(View itemView) {
            super(itemView);
            itemTv = (TextView) itemView.findViewById(R.id.item_domain_tv);
        }
    }
}
