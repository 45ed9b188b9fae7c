/*
 * Feeds a RecyclerView with order items shown as cart rows: product image, title, description,
 * price and a remove label. setList replaces the items and sets a single flag, shared by all rows,
 * that hides or shows the remove label. onBindViewHolder passes both the item and that flag to the
 * holder's bind. Taps on a row go to one optional listener held by the adapter.
 */
package br.com.fenlerel.feetobistro.presentation.order.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;
import br.com.fenlerel.feetobistro.data.model.WsOrderItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.ViewHolder> {

  /**
   * Applies to all rows at once; only setList changes it, and it starts false, so the remove label
   * shows until a caller asks to hide it.
   */
  private boolean mHideRemoveButton;
  private final List<WsOrderItem> mList = new ArrayList<>();
  private OnItemClickListener mOnItemClickListener;

  @Override
  public int getItemCount() {
    return mList.size();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Uses the cart row layout; ViewHolderOrder adds nothing to ViewHolder.
    return new ViewHolderOrder(
            LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_item_cart,
                    viewGroup, false));
  }

  @Override
  public void onBindViewHolder(final ViewHolder viewHolder, int position) {
    final WsOrderItem item = mList.get(position);
    viewHolder.bind(item, mHideRemoveButton);
  }

  /**
   * Set the list of products.
   * @param list
   * @param hideRemoveButton - if true, should hide the remove button
   */
  public void setList(@NonNull final List<WsOrderItem> list, boolean hideRemoveButton) {
    // Set before notifyDataSetChanged so the rows rebound by that call read the new value.
    mHideRemoveButton = hideRemoveButton;
    mList.clear();
    mList.addAll(list);
    notifyDataSetChanged();
  }

  public boolean isEmpty() {
    return getItemCount() == 0;
  }

  public void setOnItemClickListener(@Nullable final OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  //region ViewHolder classes
  /**
   * Interface for click events in the list
   */
  public interface OnItemClickListener {
    void onItemClick(@NonNull WsOrderItem item);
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

    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mDesc;
    private final TextView mPrice;
    private final TextView mRemove;
    private final LinearLayout mContainer;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      mImage = (ImageView) itemView.findViewById(R.id.cart_item_image);
      mTitle = (TextView) itemView.findViewById(R.id.cart_item_title);
      mDesc = (TextView) itemView.findViewById(R.id.cart_item_desc);
      mPrice = (TextView) itemView.findViewById(R.id.cart_item_price);
      mRemove = (TextView) itemView.findViewById(R.id.cart_item_remove);
      mContainer = (LinearLayout) itemView.findViewById(R.id.content_frame);
    }

    /**
     * Binds the view and the order data
     * @param item The order item to bind things
     * @param hideRemoveButton True if the remove button should be hidden
     */
    public void bind(@NonNull final WsOrderItem item, boolean hideRemoveButton) {
      // getProduct() is dereferenced with no check, so each item must carry a product. The photo
      // loads only when its path is neither null nor empty; otherwise the placeholder is set
      // directly, which also replaces an image left in a recycled row.
      if (item.getProduct().getPhotoPath() != null && !item.getProduct().getPhotoPath().isEmpty()) {
        Picasso.with(mImage.getContext())
                .load(item.getProduct().getPhotoPath())
                .placeholder(R.drawable.img_placeholder)
                .into(mImage);
      } else {
        mImage.setImageResource(R.drawable.img_placeholder);
      }
        mTitle.setText(item.getProduct().getTitle());
        mDesc.setText(item.getProduct().getDescription());
        // Here a space separates currency and price: currency C and price 9.9 give "C 9.9".
        String priceText = mPrice.getContext().getString(R.string.app_currency) + " "
                + item.getProduct().getPrice();
        mPrice.setText(priceText);

        // GONE rather than INVISIBLE, so a hidden label takes no room in the row.
        mRemove.setVisibility(hideRemoveButton ? View.GONE : View.VISIBLE);

        // The tap handler sits on the whole row container and reads mOnItemClickListener at click
        // time, so setting or clearing the listener later needs no rebind.
        mContainer.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (mOnItemClickListener != null) {
              mOnItemClickListener.onItemClick(item);
            }
          }
        });
      }
    }

    //endregion
  }
