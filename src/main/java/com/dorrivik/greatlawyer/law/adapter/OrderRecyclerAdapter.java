/*
 * Binds one order row: an icon for the consultation type, an origin address, the domain, time,
 * price and a state button. The label and style of the button come from OrderShowState, and the
 * label also decides whether the button is shown.
 */
package com.dorrivik.greatlawyer.law.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.OrderBean;
import com.dorrivik.greatlawyer.law.bean.OrderShowState;
import com.dorrivik.greatlawyer.law.util.DateUtil;
import com.dorrivik.talrirel.basiclib.utils.MTextViewUtil;
import com.dorrivik.talrirel.basicres.base.adapter.BaseRecyclerAdapter;
import com.dorrivik.talrirel.basicres.base.adapter.BaseViewHolder;

import java.util.List;

public class OrderRecyclerAdapter extends BaseRecyclerAdapter<OrderBean> {

    public OrderRecyclerAdapter(Context mContext, List<OrderBean> mList, int itemLayoutId) {
        super(mContext, mList, itemLayoutId);
    }
    @Override
    public void onBind(BaseViewHolder holder , final OrderBean detail, int position) {

        // The view lookups go through BaseViewHolder.getView for the ids in the row layout passed
        // to the constructor.
        ImageView order_type_icon=holder.getView(R.id.iv_order_way_icon);
        TextView order_type_text=holder.getView(R.id.tv_order_type);
        TextView  order_time=holder.getView(R.id.tv_time);
        TextView order_content=holder.getView(R.id.tv_domain);
        TextView order_price=holder.getView(R.id.tv_price);
        Button order_state=holder.getView(R.id.btn_statue);
        order_state.setFocusable(false);
        TextView order_address=holder.getView(R.id.tv_from_addr);

        // consultationId 2 selects the ic_little_phone icon; every other value gets
        // ic_little_image_text.
        if(detail.getConsultationId() == 2) {
            order_type_icon.setImageResource(R.drawable.ic_little_phone);
        }else{
            order_type_icon.setImageResource(R.drawable.ic_little_image_text);
        }
        // A null address hides the line with INVISIBLE, so the row keeps its height; only null is
        // checked, so an empty string shows "来自 " alone.
        if(detail.getAddress() != null){
            order_address.setVisibility(View.VISIBLE);
            order_address.setText("来自 " + detail.getAddress());
        }else{
            order_address.setVisibility(View.INVISIBLE);
        }

        MTextViewUtil.setText(order_type_text,detail.getConsultation());
        MTextViewUtil.setText(order_content,detail.getDomain());
        // gmtCreate is formatted by DateUtil.toDisplayTime before display.
        MTextViewUtil.setText(order_time,DateUtil.toDisplayTime(detail.getGmtCreate()));
        MTextViewUtil.setText(order_price,detail.getPrice());
        // When the state label is "服务中" the button is hidden, but its text and style are still set
        // below, so it is correct if the view is reused.
        if(OrderShowState.getState(detail).equals("服务中")){
            order_state.setVisibility(View.INVISIBLE);
        }else{
            order_state.setVisibility(View.VISIBLE);
        }
        MTextViewUtil.setText(order_state,OrderShowState.getState(detail));
        OrderShowState.setButtonStatue(order_state,detail);
    }


}
