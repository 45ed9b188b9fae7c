/*
 * Feeds a RecyclerView with a list of WsOrder records, one row per order showing its id, date,
 * status, payment type and total. setList replaces the whole backing list and redraws every row.
 * onBindViewHolder hands the order at each position to its holder's bind, which turns the status
 * and payment codes into string resources and formats the date. One optional listener, held by the
 * adapter and read by every row, is told which order was tapped.
 */
package br.com.fenlerel.feetobistro.presentation.order.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.business.order.OrderStatus;
import br.com.fenlerel.feetobistro.business.order.PaymentType;
import br.com.fenlerel.feetobistro.data.model.WsOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

  /**
   * The adapter's own list: setList copies the caller's items into it, so later changes to the
   * caller's list don't show until setList is called again.
   */
  private final List<WsOrder> mOrderList = new ArrayList<>();
  private OnItemClickListener mOnItemClickListener;
  /**
   * Zero-padded day/month/year, a space, then 24-hour time, so the 5th of March at 14:07 shows as
   * 05/03/ followed by the year and 14:07; Locale.US keeps the digits the same whatever the device
   * locale.
   */
  private SimpleDateFormat mDateFormatter = new SimpleDateFormat("dd/MM/yyyy' 'HH:mm", Locale.US);


  @Override public int getItemCount() {
    return mOrderList.size();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Every row is built as a ViewHolderOrder, which adds nothing to ViewHolder; attachToRoot is
    // false because RecyclerView attaches the row itself.
    return new ViewHolderOrder(LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.view_item_order, viewGroup, false));
  }

  @Override public void onBindViewHolder(final ViewHolder viewHolder, int position) {
    final WsOrder order = mOrderList.get(position);
    viewHolder.bind(order);
  }

  public void setList(@NonNull final List<WsOrder> list) {
    mOrderList.clear();
    mOrderList.addAll(list);
    // No finer change information is kept, so every row is rebound.
    notifyDataSetChanged();
  }

  public boolean isEmpty() {
    return getItemCount() == 0;
  }

  /**
   * Passing null turns row clicks off, since the click handler checks for null before calling.
   */
  public void setOnItemClickListener(@Nullable final OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  //region ViewHolder classes
  /**
   * Interface for click events in the list
   */
  public interface OnItemClickListener {
    void onItemClick(@NonNull WsOrder order);
  }

  /**
   * ViewHolder for our Adapter
   */
  class ViewHolderOrder extends ViewHolder {

    public ViewHolderOrder(@NonNull View itemView) {
      super(itemView);
    }
  }

  /**
   * Encapsulate the UI View in the class using a ViewHolder.
   */
  class ViewHolder extends RecyclerView.ViewHolder {

    private final LinearLayout mContainer;
    private final TextView mNumber;
    private final TextView mDate;
    private final TextView mStatus;
    private final TextView mPayment;
    private final TextView mTotal;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      mContainer = (LinearLayout) itemView.findViewById(R.id.content_frame);
      mNumber = (TextView) itemView.findViewById(R.id.item_number);
      mDate = (TextView) itemView.findViewById(R.id.item_date);
      mStatus = (TextView) itemView.findViewById(R.id.item_status);
      mPayment = (TextView) itemView.findViewById(R.id.item_payment);
      mTotal = (TextView) itemView.findViewById(R.id.item_total);
    }

    /**
     * Binds the view and the order data
     * @param order
     */
    public void bind(@NonNull final WsOrder order) {
      // Each call sets every field, including an empty date, so a recycled holder never keeps text
      // from the order it showed before.
      mNumber.setText(String.valueOf(order.getId()));
      Integer statusInt = order.getOrderStatus();
      // getStringRes gives a resource id, so setText(int) resolves it.
      Integer statusRes = OrderStatus.getOrderStatus(statusInt).getStringRes();
      mStatus.setText(statusRes);
      // Currency and total are joined with no space: a currency string C and a total of 12.5 give
      // "C12.5"; String.valueOf applies no fixed number of decimals.
      String total = mTotal.getContext().getString(R.string.app_currency)
              .concat(String.valueOf(order.getTotal()));
      mTotal.setText(total);
      Integer paymentInt = order.getPaymentType();
      // Payment text is resolved with getString before setText, while status goes through
      // setText(int); both end up showing the resource's text.
      Integer paymentRes = PaymentType.getPaymentType(paymentInt).getStringRes();
      String payment = mPayment.getContext().getString(paymentRes);
      mPayment.setText(payment);
      Date orderDate = order.getDate();
      if (orderDate != null) {
        String date = mDateFormatter.format(orderDate);
        mDate.setText(date);
      } else {
        mDate.setText("");
      }

      // A new listener on each bind captures this row's order; mOnItemClickListener is read at
      // click time, so a listener set or cleared after binding still takes effect.
      mContainer.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(order);
          }
        }
      });
    }
  }

  //endregion
}
