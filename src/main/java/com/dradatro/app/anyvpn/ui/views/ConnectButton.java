/*
 * A compound connect button that inflates its own layout into this frame and binds the icon, the
 * two progress bars and the label with ButterKnife. It offers a single loading switch.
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

public class ConnectButton extends FrameLayout {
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

    public ConnectButton(Context context) {
        super(context);
        setupView(context);
    }

    public ConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's views as children of the button, and
        // binding must come after inflation so that the fields are set.
        View connectButton = inflater.inflate(R.layout.b_, this);
        ButterKnife.bind(this, connectButton);
    }

    /**
     * Both states hide the icon and show the label. The flag only picks the visible spinner:
     * progressBar when true, progressBarReverse when false.
     */
    public void setLoading(boolean loading) {
        ivConnect.setVisibility(GONE);
        progressBarReverse.setVisibility(loading ? GONE : VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        tvConnect.setVisibility(VISIBLE);
    }


    /**
     * Listeners go to the inner connectBtn frame rather than to this outer view, so clicks are
     * reported from that frame.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        connectBtn.setOnClickListener(l);
    }
}
