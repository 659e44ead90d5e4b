/*
 * The same four-label mode picker as ConnectModeView, inflating layout ep, but the chosen label is
 * marked with bold type and the selected state instead of a text colour. Labels carry tags 0–3
 * that match their SparseArray keys, and the stored mode from AppPrefs picks the first bold label.
 * Clicks are only reported to the listener. setSelectedView moves the bold mark and writes the tag
 * under "vpn.mode" in AppStore. setAllEnable toggles the enabled state and redraws the typefaces
 * without touching colours.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.content.Context;
import android.graphics.Typeface;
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

public class PurchaseConnectModeView extends FrameLayout implements View.OnClickListener {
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

    public SparseArray<TextView> modeViews = new SparseArray<>(4);

    public PurchaseConnectModeView(Context context) {
        super(context);
        setupView(context);
    }

    public PurchaseConnectModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public PurchaseConnectModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View connectModeView = inflater.inflate(R.layout.ep, this);
        ButterKnife.bind(this, connectModeView);

        modeViews.append(0, connectMode0);
        modeViews.append(1, connectMode1);
        modeViews.append(2, connectMode2);
        modeViews.append(3, connectMode3);

        connectMode0.setTag(0);
        connectMode1.setTag(1);
        connectMode2.setTag(2);
        connectMode3.setTag(3);

        int mode = AppPrefs.getVpnMode(0);
        for (int i = 0; i < modeViews.size(); i++) {
            TextView view = modeViews.get(i);
            view.setOnClickListener(this);

            if ((int) view.getTag() == mode) {
                view.setSelected(true);
                // Bold is applied on top of the label's current typeface, while unselected labels
                // are reset to Typeface.DEFAULT, which drops any other font they had.
                view.setTypeface(view.getTypeface(), Typeface.BOLD);
                selectedView = view;
            } else {
                // Unlike ConnectModeView, non-matching labels are cleared here explicitly. Setup
                // therefore leaves exactly one label selected, or none if the mode is outside 0–3.
                view.setSelected(false);
                view.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }
    }

    public TextView selectedView;
    public OnModeSelectionListener modeListener;

    @Override
    public void onClick(View view) {
        // This only reports the click; the highlight and the stored mode change in
        // setSelectedView.
        int index = (int) view.getTag();
        if (modeListener != null) {
            modeListener.onModeSelected(view, index);
        }
    }

    /**
     * The flag only sets the enabled state of each label. Typefaces are redrawn the same way in
     * both cases, with bold for the stored mode.
     */
    public void setAllEnable(boolean enable) {
        int selectedMode = AppPrefs.getVpnMode(0);
        for (int index = 0; index < modeViews.size(); index++) {
            TextView view = modeViews.get(index);
            view.setEnabled(enable);
            if ((int) view.getTag() == selectedMode) {
                // The bold typeface is derived from selectedView's typeface, so a label must have
                // been matched at setup or selected since then.
                view.setTypeface(selectedView.getTypeface(), Typeface.BOLD);
            } else {
                view.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }
    }

    public void setOnModeSelection(OnModeSelectionListener modeListener) {
        this.modeListener = modeListener;
    }

    /**
     * Compares by identity against all four labels. The match becomes selectedView, turns bold and
     * has its tag stored; for example, connectMode3 writes 3. Every other label is cleared. A view
     * outside the row clears all four labels, stores nothing and leaves selectedView on the old
     * label.
     */
    public void setSelectedView(View view) {
        int size = modeViews.size();
        for (int index = 0; index < size; index++) {
            if (view == modeViews.get(index)) {
                selectedView = (TextView) view;
                selectedView.setSelected(true);
                selectedView.setTypeface(selectedView.getTypeface(), Typeface.BOLD);
                AppStore.put("vpn.mode", (int) selectedView.getTag());
            } else {
                modeViews.get(index).setSelected(false);
                modeViews.get(index).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }
    }

    public interface OnModeSelectionListener {
        void onModeSelected(View view, int index);
    }
}
