/*
 * A RecyclerView adapter for appointments that keeps upcoming items ahead of past ones and draws
 * each with a past or future row layout. Both setters rebuild the stored list in that order and
 * refresh the whole view; setAgendaEventList first pulls the agenda item out of each event. The
 * ordering is fixed when the list is set, while the row type is recomputed from the current time
 * on each getItemViewType call. Both holder subclasses share one bind that fills the image, title,
 * subtitle, date and time, and routes taps to the single registered listener.
 */
package br.com.fenlerel.feetobistro.presentation.agenda.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.data.model.WsAgenda;
import br.com.fenlerel.feetobistro.data.model.WsAgendaEvent;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AppointmentUserRecyclerAdapter extends RecyclerView.Adapter<AppointmentUserRecyclerAdapter.ViewHolder> {

    /**
     * These view type codes are returned by getItemViewType and switched on in onCreateViewHolder;
     * any other value makes onCreateViewHolder throw.
     */
    private static final int ITEM_APPOINTMENT_PAST_TYPE = 1;
    private static final int ITEM_APPOINTMENT_FUTURE_TYPE = 2;

    /**
     * May be null, in which case taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Final and only changed in place, so the setters clear and refill it rather than replacing
     * it.
     */
    private final List<WsAgenda> mAppointments = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(@NonNull WsAgenda appointment);
    }

    @Override
    public int getItemViewType(int position) {
        WsAgenda appointment = mAppointments.get(position);

        // An item counts as past once the current instant is strictly after its begin time; an
        // item beginning exactly now still gets the future layout.
        if (Calendar.getInstance().getTime().after(appointment.getDtBegin())) {
            return ITEM_APPOINTMENT_PAST_TYPE;
        } else {
            return ITEM_APPOINTMENT_FUTURE_TYPE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        ViewHolder viewHolder;
        switch (itemViewType) {
            case ITEM_APPOINTMENT_PAST_TYPE:
                // Inflated against the parent without attaching, so the row takes the
                // RecyclerView's layout params while RecyclerView itself does the attaching.
                viewHolder = new ViewHolderAppointmentPast(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.view_item_appointment_past, viewGroup, false));
                break;
            case ITEM_APPOINTMENT_FUTURE_TYPE:
                viewHolder = new ViewHolderAppointmentFuture(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.view_item_appointment_future, viewGroup, false));
                break;
            default:
                throw new IllegalArgumentException("Invalid itemViewType");

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        WsAgenda appointment = mAppointments.get(position);
        // All holder types share bind, so past and future rows differ only in the layout inflated
        // for them.
        viewHolder.bind(appointment);
    }

    @Override
    public int getItemCount() {
        return mAppointments.size();
    }

    /**
     * Unwraps each event's agenda item and stores upcoming items first, then past ones, each group
     * keeping its input order. Items beginning yesterday, tomorrow and last week end up as
     * tomorrow, yesterday, last week. Items without a begin date go with the past ones.
     */
    public void setAgendaEventList(@NonNull List<WsAgendaEvent> appointments) {
        mAppointments.clear();

        List<WsAgenda> passedAppointments = new ArrayList<>();
        List<WsAgenda> futureAppointments = new ArrayList<>();

        for (int x=0; x<appointments.size(); x++) {

            WsAgenda appointment = appointments.get(x).getAgendaItem();
            // The null test comes first, so an item with no begin date is sorted as past without
            // passing null to Date.after.
            if (appointment.getDtBegin() == null || Calendar.getInstance().getTime().after(appointment.getDtBegin())) {
                passedAppointments.add(appointment);

            } else {
                futureAppointments.add(appointment);
            }
        }

        mAppointments.addAll(futureAppointments);
        mAppointments.addAll(passedAppointments);

        // Redraws every row, since both the order and the count may have changed.
        notifyDataSetChanged();
    }

    /**
     * Applies the same grouping as setAgendaEventList but takes agenda items directly: upcoming
     * items in input order, then past and undated ones.
     */
    public void setAppointments(@NonNull List<WsAgenda> appointments) {
        mAppointments.clear();

        List<WsAgenda> passedAppointments = new ArrayList<>();
        List<WsAgenda> futureAppointments = new ArrayList<>();

        for (int x=0; x<appointments.size(); x++) {

            WsAgenda appointment = appointments.get(x);
            if (appointment.getDtBegin() == null || Calendar.getInstance().getTime().after(appointment.getDtBegin())) {
                passedAppointments.add(appointment);

            } else {
                futureAppointments.add(appointment);
            }
        }

        mAppointments.addAll(futureAppointments);
        mAppointments.addAll(passedAppointments);

        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Passing null removes the listener. Rows already bound read this field at tap time, so they
     * pick up the change without being rebound.
     */
    public void setOnItemClickListener(final @Nullable OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Marker subclasses with no extra behavior; they only record which layout a holder was created
     * for.
     */
    class ViewHolderAppointmentPast extends ViewHolder {
        public ViewHolderAppointmentPast(@NonNull View rootView) {
            super(rootView);
        }
    }

    class ViewHolderAppointmentFuture extends ViewHolder {
        public ViewHolderAppointmentFuture(@NonNull View rootView) {
            super(rootView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View mContainer;
        private final ImageView mImage;
        private final TextView mTitle;
        private final TextView mSubtitle;
        private final TextView mMonthDay;
        private final TextView mWeekDay;
        private final TextView mTime;

        public ViewHolder(@NonNull View rootView) {
            super(rootView);
            // The same seven ids are looked up in both row layouts, so bind relies on each layout
            // containing every one of them.
            mContainer = rootView.findViewById(R.id.container);
            mImage = (ImageView) rootView.findViewById(R.id.appointment_item_image);
            mTitle = (TextView) rootView.findViewById(R.id.appointment_item_title);
            mSubtitle = (TextView) rootView.findViewById(R.id.appointment_item_subtitle);
            mMonthDay = (TextView) rootView.findViewById(R.id.appointment_item_month_day);
            mWeekDay = (TextView) rootView.findViewById(R.id.appointment_item_week_day);
            mTime = (TextView) rootView.findViewById(R.id.appointment_item_time);
        }

        public void bind(final @NonNull WsAgenda appointment) {
            mTitle.setText(appointment.getTitle());
            mSubtitle.setText(appointment.getSubTitle());

            // An empty or null photo path shows the placeholder and cancels any load still pending
            // for this image view, so a recycled row cannot later receive a previous item's photo.
            if (TextUtils.isEmpty(appointment.getPhotoPath())) {
                mImage.setImageResource(R.drawable.img_placeholder);
                Picasso.with(mImage.getContext()).cancelRequest(mImage);
            } else {
                Picasso.with(mImage.getContext())
                        .load(appointment.getPhotoPath())
                        .placeholder(R.drawable.img_placeholder)
                        .into(mImage);
            }

            Date beginDate = appointment.getDtBegin();

            if (beginDate!= null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(beginDate);
                // The long weekday name is cut to its first three characters below, so "Wednesday"
                // in an English locale shows "Wed".
                String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

                // Shows day and month as "dd/MM", so a begin date of 5 March shows "05/03".
                mMonthDay.setText(monthDayTextFormattedFromDate(beginDate));
                mWeekDay.setText(dayOfWeek.substring(0, 3));
                mTime.setText(timeTextFormattedFromDate(beginDate));

            } else {
                // With no begin date, all three date fields are reset, so a recycled holder shows
                // no leftover date from its previous item.
                mMonthDay.setText(R.string.agenda_enter_error);
                mWeekDay.setText("");
                mTime.setText("");
            }

            // A fresh listener is attached on every bind and captures this appointment, so a
            // recycled row always reports the item it currently shows.
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(appointment);
                    }
                }
            });

        }

        private String timeTextFormattedFromDate(@NonNull Date date) {
            // Hour and minute on a 24-hour clock in the device's time zone, like the day beside it,
            // such as 14:05.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat.format(date);
        }

        private String monthDayTextFormattedFromDate(@NonNull Date date) {
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());
            return dayFormat.format(date);
        }

    }
}
