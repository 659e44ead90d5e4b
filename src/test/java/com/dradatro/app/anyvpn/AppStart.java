package com.dradatro.app.anyvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.any.vpn.pro.R;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.store.AppStore;
import app.vpn.manager.VpnManager;
import backend.BackendServer;
import core.vpn.VpnServiceIntents;

/**
 * Starts the app as Android would, with Robolectric as the host: the backend stand-in on 127.0.0.1,
 * the VPN service bound, the manifest's launcher activity first; each screen the app opens is shown
 * in turn (the consent screen is accepted, as a user does on the first start) until the home screen
 * is up. Prints what each screen shows and saves the home screen to target/home.png; then Back on
 * home shows the exit ad and closes home.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer();
        // start() returns the host; it is set before the application's managers make any request.
        System.setProperty(AppStore.HOST_PROPERTY, backend.start());
        VPNApplication app = (VPNApplication) RuntimeEnvironment.getApplication();
        // The host's part: the manifest's provider, the app's main process, the VPN service binding.
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnServiceIntents.class),
                Robolectric.setupService(VpnServiceIntents.class).onBind(null));
        VpnManager.processName = app.getPackageName();
        // Initialises the manager the application already holds, not a new one.
        VpnManager.instance.initForMainProcess(app);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // At most ten screens; stops at home or when a screen starts nothing.
        for (int i = 0; i < 10 && intent != null && !(screen instanceof MainActivity); i++) {
            // Built with the started intent, so its extras reach the next screen.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Five seconds of looper time lets each screen's delayed steps run.
            idle(5);
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView(), "  ");
            View accept = screen.findViewById(R.id.privacy_accept);
            if (accept != null) {
                accept.performClick();
                idle(1);
            }
            // Read after the accept click, so it holds whatever accepting opened.
            intent = shadowOf(screen).getNextStartedActivity();
            if (!(screen instanceof MainActivity)) {
                idle(1);
                System.out.println("  (closed: " + screen.isFinishing() + ")");
            }
        }
        View root = screen.getWindow().getDecorView();
        // NATIVE graphics mode is what makes draw() produce real pixels here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; the target directory must exist, or the stream
        // throws.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        // Back on home: the exit ad that the remote config turns on shows, then home closes.
        screen.onBackPressed();
        // Finishing right after Back means no exit ad held the screen open.
        System.out.println("Back on home: " + (screen.isFinishing() ? "home closed at once" : "exit ad shown"));
        idle(1);
        System.out.println("After the exit ad: home closed: " + screen.isFinishing());
        backend.stop();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, with one indent for every level.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
