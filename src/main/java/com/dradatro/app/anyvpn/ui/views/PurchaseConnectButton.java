/*
 * A connect button with states that the caller drives. resetState shows the idle icon,
 * setConnected marks the icon and frame selected, and setConnecting and setDisconnected replace
 * the icon with a spinner and a status label. Each state method starts from resetState or
 * showLoading, which set all visibilities, and then changes only what differs.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.any.vpn.pro.R;

public class PurchaseConnectButton extends FrameLayout {
    @BindView(R.id.eu)
    public FrameLayout connectBtn;
    @BindView(R.id.io)
    public ImageView ivConnect;
    @BindView(R.id.m0)
    public ProgressBar progressBarReverse;
    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.r2)
    public TextView tvConnect;

    public PurchaseConnectButton(Context context) {
        super(context);
        setupView(context);
    }

    public PurchaseConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View connectButton = inflater.inflate(R.layout.eo, this);
        ButterKnife.bind(this, connectButton);
    }

    public void setConnected() {
        resetState();
        ivConnect.setSelected(true);
        // Selection is what tells connected apart from idle, since both show only the icon.
        connectBtn.setSelected(true);
    }

    public void setDisconnected() {
        showLoading();
        tvConnect.setSelected(false);
        // connectBtn keeps whatever selection it had before; only the label is deselected.
        tvConnect.setText(R.string.ms);
    }

    public void resetState() {
        progressBar.setVisibility(GONE);
        progressBarReverse.setVisibility(GONE);
        tvConnect.setVisibility(GONE);
        ivConnect.setVisibility(VISIBLE);
        connectBtn.setSelected(false);
        ivConnect.setSelected(false);
    }

    public void setConnecting() {
        showLoading();
        // The label copies the frame's selection, so connecting from the connected state draws the
        // label as selected.
        tvConnect.setSelected(connectBtn.isSelected());
        // This reverses showLoading's choice of spinner, since connecting uses progressBarReverse
        // instead.
        progressBar.setVisibility(GONE);
        progressBarReverse.setVisibility(VISIBLE);
        tvConnect.setVisibility(VISIBLE);
        tvConnect.setText(R.string.mv);
    }


    public void showLoading() {
        ivConnect.setVisibility(GONE);
        progressBarReverse.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        tvConnect.setVisibility(VISIBLE);
    }

    /**
     * Forwarded to the inner connectBtn, as in ConnectButton.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        connectBtn.setOnClickListener(l);
    }
}
