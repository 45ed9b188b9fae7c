/*
 * List adapter that shows each WsStore's name in a view_item_store row. updateList replaces the
 * whole backing list and tells the ListView to redraw, getItem returns null for positions past the
 * end, and rows are reused through a ViewHolder kept in each view's tag.
 */
package br.com.fenlerel.feetobistro.presentation.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.data.model.WsStore;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter {

    private Context mContext = null;

    /**
     * Assigned only in the constructor, so it is never null afterwards.
     */
    private List<WsStore> mList = null;

    public StoreAdapter(Context context) {
        super();
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Equals the list size, and 0 when the list is empty.
     */
    @Override
    public int getCount() {
        int count = 0;

        if (mList != null && !mList.isEmpty()) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public WsStore getItem(int position) {
        WsStore item = null;

        if (mList != null && !mList.isEmpty() && position < mList.size()) {
            item = mList.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so the id passed to click callbacks cannot tell rows apart and
        // the position has to be used.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;

        // A row is inflated only when the ListView has none to recycle; a recycled row already
        // carries its holder in its tag, which saves the findViewById lookup.
        if (rowView == null) {
            rowView = LayoutInflater.from(mContext).inflate(R.layout.view_item_store, null);

            holder = new ViewHolder();

            holder.titleTextView = (TextView) rowView.findViewById(R.id.store_item_title);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        WsStore store = mList.get(position);

        holder.titleTextView.setText(store.getName());

        return rowView;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * shown until the next updateList call.
     */
    public void updateList(List<WsStore> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView titleTextView;
    }
}
