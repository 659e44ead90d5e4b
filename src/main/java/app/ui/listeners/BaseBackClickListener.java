/*
 * Toolbar navigation listener that routes each click to BaseActivity.onBackClick, which then runs
 * the activity's back handling.
 */
package app.ui.listeners;

import android.view.View;

public final class BaseBackClickListener implements View.OnClickListener {

    private final BaseActivity baseActivity;

    public BaseBackClickListener(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        baseActivity.onBackClick(view);
    }
}
