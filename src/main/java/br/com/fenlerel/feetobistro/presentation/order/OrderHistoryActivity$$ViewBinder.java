/*
 * Binds the order history screen's toolbar, order list and progress container to the activity's
 * fields, and returns an unbinder that sets those fields back to null. Binding fills all three
 * fields, and unbinding clears the same three.
 */
package br.com.fenlerel.feetobistro.presentation.order;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class OrderHistoryActivity$$ViewBinder<T extends OrderHistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created through an overridable hook, so a subclass can return its own
    // InnerUnbinder that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted text names the field in
    // that error; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.order_history_list, "field 'mOrderHistoryList'");
    target.mOrderHistoryList = finder.castView(view, R.id.order_history_list, "field 'mOrderHistoryList'");
    view = finder.findRequiredView(source, R.id.order_history_progress_container, "field 'mProgressContainer'");
    target.mProgressContainer = finder.castView(view, R.id.order_history_progress_container, "field 'mProgressContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderHistoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes any second call throw here rather than touch a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mToolbar = null;
      target.mOrderHistoryList = null;
      target.mProgressContainer = null;
    }
  }
}
