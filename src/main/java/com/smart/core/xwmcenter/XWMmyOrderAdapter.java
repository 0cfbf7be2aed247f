/*
 * Adapter showing service request rows from a list held by reference, with one view type inflated
 * from the parent's context. Each bind fills the type, the request text, the formatted time and a
 * coloured status label; a null type or remark shows as empty text and a null list gives zero
 * rows.
 */
package com.smart.core.xwmcenter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.shifang.R;

import java.util.List;

/**
 * Service request rows (XWMMyApplyFragment, XWMOrderActivity): the service type, the request's
 * text, when it was made and its state as XWMRequestDetailActivity names it (0 未接单, 1 已接单,
 * 2 已完成, 3 已评价). addtime is in seconds.
 */
public class XWMmyOrderAdapter extends BaseRecyclerViewAdapter<XWMOrderDetail.OrderDetail> {
    private List<XWMOrderDetail.OrderDetail> _list = null;

    public class OrderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public TextView type = (TextView) $(R.id.order_type);
        public TextView status = (TextView) $(R.id.order_status);
        public TextView remark = (TextView) $(R.id.order_remark);
        public TextView time = (TextView) $(R.id.order_time);

        public OrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public XWMmyOrderAdapter(RecyclerView recyclerView, List<XWMOrderDetail.OrderDetail> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (_list == null)
            return 0;
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;
            XWMOrderDetail.OrderDetail order = _list.get(position);
            viewHolder.type.setText(order.getType() == null ? "" : order.getType());
            viewHolder.remark.setText(order.getRemark() == null ? "" : order.getRemark());
            // addtime is cast to long before the multiplication: 1600000000 seconds times 1000 is
            // 1600000000000, which fits a long but would overflow an int.
            viewHolder.time.setText(DateUtil.getDateThree2((long) order.getAddtime() * 1000));
            // Status codes 0 to 3 each set a label and a colour, 0 red, 1 orange, 2 green and 3
            // grey; any other code shows an empty label.
            switch (order.getStatus()) {
                case 0:
                    viewHolder.status.setText("未接单");
                    viewHolder.status.setTextColor(Color.parseColor("#E53935"));
                    break;
                case 1:
                    viewHolder.status.setText("已接单");
                    viewHolder.status.setTextColor(Color.parseColor("#FF9800"));
                    break;
                case 2:
                    viewHolder.status.setText("已完成");
                    viewHolder.status.setTextColor(Color.parseColor("#4CAF50"));
                    break;
                case 3:
                    viewHolder.status.setText("已评价");
                    viewHolder.status.setTextColor(Color.parseColor("#999999"));
                    break;
                default:
                    viewHolder.status.setText("");
            }
        }
        // The base adapter's binding runs last, after the row has been filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext must come before getContext so the inflater uses the parent's context.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xwm_myorder_item, parent, false);
        return new OrderViewHolder(view);
    }
}
