/*
 * RxJava observer for a ping run over servers. onSubscribe marks ServerManager as pinging. Both
 * onComplete and onError clear that mark, shut down the executor that ran the pings, and call
 * autoSelect, which saves a server only when none is stored yet. If a ServerChoice was given, it
 * is cast to ChoiceHandler and its controller is passed to VpnManager.runCleanup. Only completion
 * then uploads the server list. Values from onNext are ignored.
 */
package app.vpn.manager;

import java.util.concurrent.ExecutorService;

public class PingSubscriber implements io.reactivex.Observer {

    @Override
    public void onComplete() {
        this.serverManager.pinging = false;
        ExecutorService executorService = this.executorService;
        if (executorService != null) {
            // shutdown lets tasks already queued finish but refuses new ones, so this executor
            // can't be reused for a later run.
            executorService.shutdown();
        }
        this.serverManager.autoSelect();
        ServerManager.ServerChoice serverChoice = this.serverChoice;
        if (serverChoice != null) {
            // Throws ClassCastException if the choice is some other ServerChoice implementation.
            ChoiceHandler handler = (ChoiceHandler) serverChoice;
            VpnManager.runCleanup(handler.controller);
            try {
                // Only completion uploads the server status; failures of that upload are ignored.
                handler.controller.uploadServerList();
            } catch (Throwable unused) {
            }
        }
    }


    @Override
    public void onError(Throwable th) {
        this.serverManager.pinging = false;
        ExecutorService executorService = this.executorService;
        if (executorService != null) {
            executorService.shutdown();
        }
        this.serverManager.autoSelect();
        ServerManager.ServerChoice serverChoice = this.serverChoice;
        if (serverChoice != null) {
            // Error path notifies the controller but does not upload, unlike onComplete.
            VpnManager.runCleanup(((ChoiceHandler) serverChoice).controller);
        }
    }

    @Override
    public void onNext(Object server) {
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        long currentTimeMillis = System.currentTimeMillis();
        this.serverManager.pinging = true;
    }

    public PingSubscriber(ServerManager serverManager, ExecutorService executorService, ServerManager.ServerChoice serverChoice) {
        this.serverManager = serverManager;
        this.executorService = executorService;
        this.serverChoice = serverChoice;
    }
    public final ServerManager serverManager;
    public final ExecutorService executorService;
    public final ServerManager.ServerChoice serverChoice;
}
