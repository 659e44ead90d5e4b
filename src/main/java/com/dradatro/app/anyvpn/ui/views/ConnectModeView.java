/*
 * A row of four connect-mode labels, where the label whose tag matches the VPN mode from AppPrefs
 * is drawn selected in colour c1. A click only reports the tapped label and its index to the
 * registered listener. The highlight moves, and the mode is saved under "vpn.mode" in AppStore,
 * only when setSelectedView is called. setAllEnable greys out or restores the whole row, and it
 * reads the stored mode again to do so.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.any.vpn.pro.R;

import app.store.AppStore;
import app.vpn.config.AppPrefs;

public class ConnectModeView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.f3)
    public LinearLayout connectOptionsLayout;

    @BindView(R.id.ey)
    public TextView connectMode0;

    @BindView(R.id.ez)
    public TextView connectMode1;

    @BindView(R.id.f0)
    public TextView connectMode2;

    @BindView(R.id.f1)
    public TextView connectMode3;

    /**
     * Keys 0–3 equal both the label tags and the loop indices, so get(index), which looks up by
     * key, matches iterating by position.
     */
    public SparseArray<TextView> modeViews = new SparseArray<>(4);

    public ConnectModeView(Context context) {
        super(context);
        setupView(context);
    }

    public ConnectModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public ConnectModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View connectModeView = inflater.inflate(R.layout.bb, this);
        ButterKnife.bind(this, connectModeView);

        modeViews.append(0, connectMode0);
        modeViews.append(1, connectMode1);
        modeViews.append(2, connectMode2);
        modeViews.append(3, connectMode3);

        connectMode0.setTag(0);
        connectMode1.setTag(1);
        connectMode2.setTag(2);
        connectMode3.setTag(3);

        int index = 0;
        // selectedView is set only when the returned mode is one of the tags 0–3, and both
        // setAllEnable and setSelectedView dereference it.
        int mode = AppPrefs.getVpnMode(0);
        for (; index < modeViews.size(); index++) {
            TextView view = modeViews.get(index);
            view.setOnClickListener(this);

            // Labels that don't match keep their layout colour; only the match is recoloured.
            if ((int) view.getTag() == mode) {
                view.setSelected(true);
                view.setTextColor(view.getResources().getColor(R.color.c1));
                selectedView = view;
            }
        }
    }

    public TextView selectedView;
    public OnModeSelectionListener modeListener;

    @Override
    public void onClick(View view) {
        // The highlight is not changed here; the listener decides whether to call setSelectedView.
        int index = (int) view.getTag();
        if (modeListener != null) {
            modeListener.onModeSelected(view, index);
        }
    }

    public void setAllEnable(boolean enable) {
        int selectedMode = AppPrefs.getVpnMode(0);
        for (int index = 0; index < modeViews.size(); index++) {
            TextView view = modeViews.get(index);
            view.setEnabled(enable);
            // When enabled, the label of the stored mode gets c1 and the others get ce; when
            // disabled, all four get c4. selectedView is used only to reach the Resources.
            view.setTextColor(enable
                    ? (int) view.getTag() == selectedMode
                    ? selectedView.getResources().getColor(R.color.c1)
                    : selectedView.getResources().getColor(R.color.ce)
                    : selectedView.getResources().getColor(R.color.c4));
        }
    }

    public void setOnModeSelection(OnModeSelectionListener modeListener) {
        this.modeListener = modeListener;
    }

    /**
     * The old highlight is cleared before the new view is taken, so passing the current view
     * leaves it selected. The argument must be a TextView with an Integer tag; for example,
     * connectMode2 stores 2.
     */
    public void setSelectedView(View view) {
        selectedView.setSelected(false);
        selectedView.setTextColor(selectedView.getResources().getColor(R.color.ce));
        selectedView = (TextView) view;
        selectedView.setTextColor(selectedView.getResources().getColor(R.color.c1));
        selectedView.setSelected(true);
        AppStore.put("vpn.mode", (int) selectedView.getTag());
    }

    public interface OnModeSelectionListener {
        void onModeSelected(View view, int index);
    }
}
