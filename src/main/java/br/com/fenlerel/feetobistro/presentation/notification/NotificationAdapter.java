/*
 * Supplies notification rows to a ListView from an internal list that updateList replaces. getView
 * reuses recycled rows through a ViewHolder kept in each row's tag and fills in the title and
 * content text. It loads the photo with Picasso, or shows the notification placeholder when there
 * is no photo path.
 */
package br.com.fenlerel.feetobistro.presentation.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.storage.vo.Notification;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for notification items.
 */
public class NotificationAdapter extends BaseAdapter {

    private Context mContext = null;

    private List<Notification> mList = null;


    /**
     * Constructor.
     *
     * @param context
     */
    public NotificationAdapter(Context context) {
        mContext = context;
        // Created once and afterwards only cleared and refilled, so the list is not null after
        // construction.
        mList = new ArrayList<>();
    }


    @Override
    public int getCount() {

        int notificationCount = 0;

        // An empty list gives a count of 0, which leaves the ListView with no rows.
        if (mList != null && !mList.isEmpty()) {
            notificationCount = mList.size();
        }

        return notificationCount;
    }


    @Override
    public Notification getItem(int position) {

        Notification notification = null;

        // Positions at or past the end yield null instead of an exception; for example, position 5
        // with 5 items gives null.
        if (mList != null && !mList.isEmpty() && position < mList.size()) {
            notification = mList.get(position);
        }

        return notification;
    }


    @Override
    public long getItemId(int id) {
        // All rows report id 0; the activity's click listener goes by position instead.
        return 0;
    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Only a freshly inflated row needs its views looked up, because recycled rows carry the
        // holder in their tag.
        if (rowView == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            rowView = layoutInflater.inflate(R.layout.view_item_notification, null);

            viewHolder = new ViewHolder();
            viewHolder.itemImageView = (ImageView) rowView.findViewById(R.id.notification_item_image);
            viewHolder.titleTextView = (TextView) rowView.findViewById(R.id.notification_item_title);
            viewHolder.descriptionTextView = (TextView) rowView.findViewById(R.id.notification_item_desc);

            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        Notification notification = mList.get(position);

        viewHolder.titleTextView.setText(notification.getTitle());
        // The row's description field shows the notification's content text.
        viewHolder.descriptionTextView.setText(notification.getContent());

        // Presenting image item.
        if (notification.getPhotoPath() != null && !notification.getPhotoPath().isEmpty()) {
            Picasso.with(mContext)
                    .load(notification.getPhotoPath())
                    .placeholder(R.drawable.img_placeholder_notification)
                    .into(viewHolder.itemImageView);
        } else {
            viewHolder.itemImageView.setImageResource(R.drawable.img_placeholder_notification);
        }

        return rowView;
    }


    public void updateList(List<Notification> notificationList) {
        mList.clear();
        // notificationList must not be null. The adapter holds its own list of the elements, so
        // later changes to the caller's list do not appear until updateList is called again.
        mList.addAll(notificationList);
        notifyDataSetChanged();
    }


    /**
     * ViewHolder.
     */
    static class ViewHolder {
        ImageView itemImageView;
        TextView titleTextView;
        TextView descriptionTextView;
    }
}
