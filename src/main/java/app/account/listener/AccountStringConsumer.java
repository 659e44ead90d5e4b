/*
 * An RxJava consumer that casts each emitted value to String and passes it to the account
 * activity's showAccountInfo, along with the text id fixed at construction.
 */
package app.account.listener;

import com.dradatro.app.anyvpn.ui.user.AccountActivity;

import io.reactivex.functions.Consumer;

public final class AccountStringConsumer implements Consumer {
    private final AccountActivity activity;
    private final int accountTextId;

    public AccountStringConsumer(AccountActivity accountActivity, int accountTextId) {
        this.activity = accountActivity;
        this.accountTextId = accountTextId;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // A value that is not a String fails the cast with ClassCastException.
        this.activity.showAccountInfo(this.accountTextId, (String) obj);
    }
}
