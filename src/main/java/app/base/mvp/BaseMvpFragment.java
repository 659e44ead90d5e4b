/*
 * A base for Mosby MVP fragments. onCreateView inflates the subclass's layout and binds
 * ButterKnife to it, and onViewCreated then calls setUpViews, so bound views exist before setup
 * runs. The Context given in onAttach is kept in appContext until onDetach clears it.
 */
package app.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import app.ui.listeners.BaseActivity;

public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends com.hannesdorfmann.mosby3.mvp.MvpFragment<V, P> implements BaseView {
    public Context appContext;

    public abstract int getLayoutRes();

    /**
     * Returns null before onAttach and after onDetach.
     */
    public Context getAppContext() {
        return this.appContext;
    }

    public abstract void setUpViews();

    public BasePresenter findPresenter() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // Null when the fragment has no host activity or the host is not a BaseActivity.
        return activity instanceof BaseActivity ? (BasePresenter) ((BaseActivity) activity).getPresenter() : null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(getLayoutRes(), viewGroup, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.appContext = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setUpViews();
    }
}
