package com.dradatro.app.anyvpn.ui.home;

/**
 * The contact card.
 */
public interface ContactUsView extends HomeView {
}
