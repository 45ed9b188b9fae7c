/*
 * Butter Knife binder for QuestionActivity: bind looks up five required views in the source and
 * stores them in the activity's fields, then wires the send button to sendQuestionResult. The
 * returned unbinder keeps the target and the send view, so unbind can null those fields and remove
 * the click handler. bind must run after the layout has been set, since a required view that can't
 * be found makes the lookup fail.
 */
package br.com.fenlerel.feetobistro.presentation.question;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class QuestionActivity$$ViewBinder<T extends QuestionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.question_progress_container, "field 'mProgressView'");
    target.mProgressView = finder.castView(view, R.id.question_progress_container, "field 'mProgressView'");
    view = finder.findRequiredView(source, R.id.question_scroll, "field 'mQuestionScroll'");
    target.mQuestionScroll = finder.castView(view, R.id.question_scroll, "field 'mQuestionScroll'");
    view = finder.findRequiredView(source, R.id.question_list, "field 'mQuestionContainer'");
    target.mQuestionContainer = finder.castView(view, R.id.question_list, "field 'mQuestionContainer'");
    view = finder.findRequiredView(source, R.id.question_list_empty, "field 'mTextEmpty'");
    target.mTextEmpty = finder.castView(view, R.id.question_list_empty, "field 'mTextEmpty'");
    view = finder.findRequiredView(source, R.id.question_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.question_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.question_send, "method 'sendQuestionResult'");
    // Kept so unbind can detach the click listener later.
    unbinder.sendView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a quick double tap doesn't
    // call sendQuestionResult twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendQuestionResult();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends QuestionActivity> implements Unbinder {
    private T target;

    View sendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: target is nulled after the first call, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mProgressView = null;
      target.mQuestionScroll = null;
      target.mQuestionContainer = null;
      target.mTextEmpty = null;
      target.mToolbar = null;

      sendView.setOnClickListener(null);
    }
  }
}
