/*
 * Supplies rows for the sub-menu ListView from an internal list of WsSubMenu items. updateList
 * replaces the list contents and notifies the view, which then calls getCount, getItem and
 * getView. getView reuses recycled rows through a ViewHolder stored in each row's tag. It loads
 * each item's photo with Picasso, falling back to a placeholder image.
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
import br.com.fenlerel.feetobistro.data.model.WsSubMenu;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for store menu list items.
 */
public class RestaurantSubMenuAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<WsSubMenu> mList = null;


    /**
     * Constructor.
     *
     * @param context
     */
    public RestaurantSubMenuAdapter(Context context) {
        mContext = context;
        // The list is created here and never reassigned, so updateList clears and refills it in
        // place.
        mList = new ArrayList<>();
    }


    @Override
    public int getCount() {

        int menuItemsCount = 0;

        // mList is not null after construction, so this returns the list size; an empty list gives
        // 0.
        if (mList != null && !mList.isEmpty()) {
            menuItemsCount = mList.size();
        }

        return menuItemsCount;
    }


    @Override
    public WsSubMenu getItem(int position) {

        WsSubMenu wsSubMenu = null;

        // Positions at or past the end return null instead of throwing; with 3 items, position 3
        // gives null.
        if (mList != null && !mList.isEmpty() && position < mList.size()) {
            wsSubMenu = mList.get(position);
        }

        return wsSubMenu;
    }


    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so the id passed to item click listeners carries no information
        // and callers go by position.
        return 0;
    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        ViewHolder holder;

        // A null rowView means no recycled row is available, so a new one is inflated and its
        // holder attached; otherwise the holder saved in the tag is reused and findViewById is not
        // called again.
        if (rowView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Inflated with a null parent, so layout params on the item layout's root are not
            // applied from a parent.
            rowView = layoutInflater.inflate(R.layout.view_item_restaurant_submenu, null);

            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        WsSubMenu wsSubMenu = mList.get(position);

        holder.titleTextView.setText(wsSubMenu.getTitle());
        holder.descTextView.setText(wsSubMenu.getDescription());
        holder.priceTextView.setText(wsSubMenu.getPrice());

        // Picasso shows the placeholder while the photo loads. Without a photo path the
        // placeholder is set directly, which also replaces an image left from the row's previous
        // item.
        if (wsSubMenu.getPhotoPath() != null && !wsSubMenu.getPhotoPath().isEmpty()) {
            Picasso.with(mContext)
                    .load(wsSubMenu.getPhotoPath())
                    .placeholder(R.drawable.img_placeholder)
                    .into(holder.itemImageView);
        } else {
            holder.itemImageView.setImageResource(R.drawable.img_placeholder);
        }

        return rowView;

    }


    public void updateList(List<WsSubMenu> menuList) {
        // menuList must not be null, since addAll throws on a null collection.
        mList.clear();
        mList.addAll(menuList);
        notifyDataSetChanged();
    }


    /**
     * ViewHolder for restaurant menu item.
     */
    static class ViewHolder {

        final ImageView itemImageView;
        final TextView titleTextView;
        final TextView descTextView;
        final TextView priceTextView;


        /**
         * Looks up the four row views once per inflated row.
         */
        ViewHolder(View rowView) {
            itemImageView = (ImageView) rowView.findViewById(R.id.restaurant_submenu_item_image);
            titleTextView = (TextView) rowView.findViewById(R.id.restaurant_submenu_item_title);
            descTextView = (TextView) rowView.findViewById(R.id.restaurant_submenu_item_desc);
            priceTextView = (TextView) rowView.findViewById(R.id.restaurant_submenu_item_price);
        }
    }

}
