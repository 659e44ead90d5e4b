package com.dradatro.app.anyvpn.ui.home;

/**
 * The connect mode card.
 */
public interface ModeView extends HomeView {
}
