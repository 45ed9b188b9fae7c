/*
 * A ListView adapter that turns agenda items into rows showing an image, title, subtitle, and the
 * begin date's day of month and short weekday. A row is inflated only when the list offers none to
 * reuse; a ViewHolder kept in the row's tag lets recycled rows skip findViewById. updateList
 * replaces the whole contents and tells the list to redraw.
 */
package br.com.fenlerel.feetobistro.presentation.agenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AgendaAdapter extends BaseAdapter {

    /**
     * Caches the five child views of one row so a recycled row can be rebound without looking them
     * up again.
     */
    static class ViewHolder {

        ImageView itemImageView;

        TextView titleTextView;

        TextView subtitleTextView;

        TextView dateMonthDay;

        TextView dateWeekDay;

    }

    // Variáveis
    private Context mContext = null;
    /**
     * Created empty in the constructor and only changed in place by updateList, so the reference
     * itself is never replaced.
     */
    private List<WsAgenda> mList = null;

    public AgendaAdapter(Context context) {
        super();
        mContext = context;
        mList = new ArrayList<WsAgenda>();
    }

    @Override
    public int getCount() {
        int count = 0;
        // Returns 0 for an empty list and the list size otherwise.
        if (mList != null && !mList.isEmpty()) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public WsAgenda getItem(int position) {
        WsAgenda item = null;
        if (mList != null && !mList.isEmpty()) {
            // A position at or past the end yields null instead of an exception.
            if (position < mList.size()) {
                item = mList.get(position);
            }
        }
        return item;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        ViewHolder mHolder = null;

        if (rowView == null) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            rowView = mInflater.inflate(R.layout.view_item_agenda ,null);

            mHolder = new ViewHolder();
            mHolder.itemImageView = (ImageView) rowView.findViewById(R.id.agenda_item_image);
            mHolder.titleTextView = (TextView) rowView.findViewById(R.id.agenda_item_title);
            mHolder.subtitleTextView = (TextView) rowView.findViewById(R.id.agenda_item_subtitle);
            mHolder.dateMonthDay = (TextView) rowView.findViewById(R.id.agenda_item_month_day);
            mHolder.dateWeekDay = (TextView) rowView.findViewById(R.id.agenda_item_week_day);

            // Storing the holder in the tag is what lets the else branch recover it when the list
            // passes back a recycled row.
            rowView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) rowView.getTag();
        }

        WsAgenda wsAgenda = mList.get(position);

        mHolder.titleTextView.setText(wsAgenda.getTitle());
        mHolder.subtitleTextView.setText(wsAgenda.getSubTitle());

        // Picasso loads the photo into this row's image view; on a recycled row the new request
        // takes over that view from any earlier one.
        Picasso.with(mContext).load(wsAgenda.getPhotoPath()).into(mHolder.itemImageView);

        Date beginDate = wsAgenda.getDtBegin();
        if (beginDate != null) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(beginDate);
            // Day and weekday come from the default calendar. For a begin date falling on Tuesday
            // the 5th, the row shows "5" and the first three letters of the locale's long weekday
            // name, such as "Tue".
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

            mHolder.dateMonthDay.setText(String.valueOf(dayOfMonth));
            mHolder.dateWeekDay.setText(dayOfWeek.substring(0,3));
        } else {
            // Without a begin date, the day slot shows an error string and the weekday is blanked,
            // which also clears text left over from a recycled row.
            mHolder.dateMonthDay.setText(R.string.agenda_date_error);
            mHolder.dateWeekDay.setText("");
        }

        return rowView;
    }

    public void updateList(List<WsAgenda> list) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not reach the rows until updateList is called again.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
