/*
 * Renders WsMenu entries as ListView rows with an image and a title, recycling row views through a
 * ViewHolder stored in each view's tag. updateList replaces the items and refreshes the list.
 * getItem is the lookup RestaurantMenuActivity uses on taps.
 */
package br.com.fenlerel.feetobistro.presentation.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.data.model.WsMenu;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RestaurantMenuAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;
    /**
     * Created empty in the constructor and afterward only cleared and refilled, so it is not null
     * once the adapter exists.
     */
    private List<WsMenu> mList = null;

    public RestaurantMenuAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mList != null && !mList.isEmpty()) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public WsMenu getItem(int position) {
        WsMenu item = null;
        // Returns null for any position at or past the end; for example, position 5 in a list of 5
        // gives null. A negative position reaches get and throws.
        if (mList != null && !mList.isEmpty() && position < mList.size()) {
            item = mList.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so the id passed to click listeners cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when the ListView offers no recycled view; a recycled view
        // already carries its holder in the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.view_item_restaurant_menu, null);

            holder = new RestaurantMenuAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WsMenu wsMenu = mList.get(position);

        holder.titleTextView.setText(wsMenu.getTitle());
        // A bundled drawable id above 0 takes precedence; an id of 0 or null falls back to loading
        // the photo path.
        if (wsMenu.getPhotoResourceId() != null && wsMenu.getPhotoResourceId() > 0) {
            Picasso.with(mContext).load(wsMenu.getPhotoResourceId().intValue()).into(holder.itemImageView);
        } else {
            Picasso.with(mContext).load(wsMenu.getPhotoPath()).into(holder.itemImageView);
        }

        return convertView;
    }

    public void updateList(List<WsMenu> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {

        final ImageView itemImageView;
        final TextView titleTextView;

        /**
         * Looks up the child views once per inflated row, so getView avoids repeated findViewById
         * calls on recycled rows.
         */
        ViewHolder(View view) {
            itemImageView = (ImageView) view.findViewById(R.id.restaurant_menu_item_image);
            titleTextView = (TextView) view.findViewById(R.id.restaurant_menu_item_title);
        }
    }
}
