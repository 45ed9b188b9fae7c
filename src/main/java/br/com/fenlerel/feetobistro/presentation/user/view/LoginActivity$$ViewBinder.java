/*
 * Connects LoginActivity's view fields and click handler methods to the views found in a source,
 * then returns an InnerUnbinder that undoes this. bind looks up each required view, casts and
 * stores it in the target's field, and attaches a click listener that calls the matching target
 * method. The views that get listeners are also kept on the unbinder, so unbind can detach the
 * listeners and null the fields. unbind may be called only once per bind.
 */
package br.com.fenlerel.feetobistro.presentation.user.view;

import android.view.View;

import br.com.fenlerel.feetobistro.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails if the id is absent from the source. The description string names
        // the field or method that needed the view, for that error.
        view = finder.findRequiredView(source, R.id.login_progress_container, "field 'mProgressContainer'");
        target.mProgressContainer = finder.castView(view, R.id.login_progress_container, "field 'mProgressContainer'");
        view = finder.findRequiredView(source, R.id.login_email, "field 'mLoginField'");
        target.mLoginField = finder.castView(view, R.id.login_email, "field 'mLoginField'");
        view = finder.findRequiredView(source, R.id.login_password, "field 'mPasswordField'");
        target.mPasswordField = finder.castView(view, R.id.login_password, "field 'mPasswordField'");
        view = finder.findRequiredView(source, R.id.login_enter, "field 'mLoginEnter' and method 'enterClickListener'");
        target.mLoginEnter = finder.castView(view, R.id.login_enter, "field 'mLoginEnter'");
        // The view is kept on the unbinder even when it is also stored in a field, so unbind can
        // clear its listener without reading target fields.
        unbinder.enterView = view;
        // The debouncing listener ignores rapid repeat taps, so one burst of taps reaches
        // enterClickListener only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterClickListener();
            }
        });
        view = finder.findRequiredView(source, R.id.login_register, "field 'mLoginRegister' and method 'registerClickListener'");
        target.mLoginRegister = finder.castView(view, R.id.login_register, "field 'mLoginRegister'");
        unbinder.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerClickListener();
            }
        });
        view = finder.findRequiredView(source, R.id.login_forgot, "field 'mForgotLogin' and method 'forgotClickListener'");
        target.mForgotLogin = finder.castView(view, R.id.login_forgot, "field 'mForgotLogin'");
        unbinder.forgotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotClickListener();
            }
        });
        // The Facebook and visitor buttons have no field in LoginActivity. Only their click
        // methods are wired, so only the unbinder holds these views.
        view = finder.findRequiredView(source, R.id.login_facebook, "method 'facebookClickListener'");
        unbinder.facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.facebookClickListener();
            }
        });
        view = finder.findRequiredView(source, R.id.login_visitor, "method 'visitorClickListener'");
        unbinder.visitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visitorClickListener();
            }
        });
        return unbinder;
    }

    /**
     * This is an overridable hook, so a subclass can return its own InnerUnbinder subtype.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and the five click-bound views between bind and unbind.
     */
    protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
        private T target;
        View enterView;
        View registerView;
        View forgotView;
        View facebookView;
        View visitorView;
        protected InnerUnbinder(T target) {
            this.target =  target;
        }
        @Override
        public final void unbind() {
            // A null target means unbind already ran. A second call throws instead of clearing the
            // fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // The target is dropped only after unbind(target) has cleared everything.
            target = null;
        }

        /**
         * Nulls every bound field and removes every click listener this binder set. It leaves the
         * views themselves untouched.
         */
        protected void unbind(T target) {
            target.mProgressContainer = null;
            target.mLoginField = null;
            target.mPasswordField = null;
            enterView.setOnClickListener(null);
            target.mLoginEnter = null;
            registerView.setOnClickListener(null);
            target.mLoginRegister = null;
            forgotView.setOnClickListener(null);
            target.mForgotLogin = null;
            facebookView.setOnClickListener(null);
            visitorView.setOnClickListener(null);
        }
    }
}
