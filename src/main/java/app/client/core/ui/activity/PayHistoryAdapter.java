/*
 * RecyclerView adapter that shows each payment record as one line of text in an inflated row
 * layout.
 */
package app.client.core.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.module.common.feature.page.home.Helpers;

import com.bratebex.shouzhang.data.model.PayHistory;

import java.util.List;

public class PayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int layoutId;
    public List<PayHistory> list;

    /**
     * Only layoutId and list are kept from the arguments.
     */
    public PayHistoryAdapter(Activity activity, Context context, int layoutId, List<PayHistory> list) {
        this.layoutId = layoutId;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a TextView, because onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Joins name, price and time with two spaces: a record named A priced 6 reads "A  6  "
        // followed by the time as yyyy-MM-dd HH:mm.
        PayHistory pay = list.get(position);
        ((TextView) holder.itemView).setText(pay.name + "  " + pay.price + "  " + Helpers.formatTime(pay.time));
    }

    @Override
    public int getItemCount() {
        // The list is used directly, so changes to it need a notify call before they appear.
        return list.size();
    }
}
