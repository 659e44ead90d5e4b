/*
 * Tests the callback proxies and the instream callback stub at the Parcel level. Each proxy is
 * pointed at a Recorder that decodes arguments per transaction code and logs "code:arguments",
 * which pins the code each method sends and the order in which it writes its arguments. The last
 * test drives InstreamAdCallbackStub directly with hand-built Parcels. It checks which codes the
 * stub answers, its reply to the interface query and its refusal of a wrong token.
 */
package ads.internal.client;

import static org.junit.Assert.*;

import android.os.IBinder;
import android.os.Parcel;
import com.google.android.gms.internal.ads.zzarj;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackBindersTest {
    /** Receiving side: records "code:arguments" as the reader decodes them. */
    static final class Recorder extends BinderStub {
        final List<String> calls = new ArrayList<>();
        final BiFunction<Integer, Parcel, String> reader;

        Recorder(String descriptor, BiFunction<Integer, Parcel, String> reader) {
            super(descriptor);
            this.reader = reader;
        }

        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            calls.add(code + ":" + reader.apply(code, data));
            reply.writeNoException();
            return true;
        }
    }

    /**
     * Compares identity: a local binder read back from a Parcel in the same process is the same
     * object, which yields "cb".
     */
    static String binder(Parcel data, IBinder expected) {
        return data.readStrongBinder() == expected ? "cb" : "other";
    }

    @Test
    public void proxiesSendTheirCodesAndArgumentsInOrder() throws Exception {
        AdManagerStubTest.Local cb = new AdManagerStubTest.Local("cb");
        // Code 7 carries a name string and codes 4 to 6 a zzarj parcelable, each followed by the
        // callback binder. So "zzarj,cb" means both arguments arrived in that order.
        Recorder service = new Recorder("luna_com.google.android.gms.ads.internal.request.IAdRequestService", (code, data) ->
                (code == 7 ? data.readString() : ParcelUtils.readParcelable(data, zzarj.CREATOR).getClass().getSimpleName()) + "," + binder(data, cb));
        AdRequestServiceProxy requests = new AdRequestServiceProxy(service);
        requests.requestAd(new zzarj(), cb);
        requests.fetchAdRequest(new zzarj(), cb);
        requests.queueAdRequest(new zzarj(), cb);
        requests.requestAdByName("name", cb);
        assertEquals(List.of("4:zzarj,cb", "5:zzarj,cb", "6:zzarj,cb", "7:name,cb"), service.calls);

        Recorder natives = new Recorder("luna_com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback",
                (code, data) -> code == 1 ? binder(data, cb) : data.readString());
        // Code 1 carries the loaded ad's binder and code 2 the failure message.
        new NativeCallbackProxy(natives).onNativeAdLoaded(cb);
        new NativeCallbackProxy(natives).onNativeAdFailed("no fill");
        assertEquals(List.of("1:cb", "2:no fill"), natives.calls);

        Recorder rewarded = new Recorder("luna_com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback",
                (code, data) -> code == 3 ? binder(data, cb) : code == 4 ? String.valueOf(data.readInt()) : "");
        RewardedAdCallbackProxy proxy = new RewardedAdCallbackProxy(rewarded);
        proxy.onAdOpened();
        proxy.onAdClosed();
        proxy.onUserEarnedReward(cb);
        proxy.onAdFailedToShow(3);
        assertEquals(List.of("1:", "2:", "3:cb", "4:3"), rewarded.calls);
    }

    @Test
    public void instreamStubAnswersCodesOneAndTwoOnly() throws Exception {
        InstreamAdCallbackStub stub = new InstreamAdCallbackStub();
        String descriptor = "luna_com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback";
        // Codes 1 and 2 are answered with true and a 4-byte reply, the single int of an empty
        // exception header. Code 3 is unhandled and leaves the reply empty.
        for (int code = 1; code <= 3; code++) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            data.writeInt(5);
            assertEquals(code != 3, stub.transact(code, data, reply, 0));
            assertEquals(code != 3 ? 4 : 0, reply.dataSize());
        }
        Parcel reply = Parcel.obtain();
        // The interface query needs no token and replies with the descriptor string.
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        assertEquals(descriptor, reply.readString());
        Parcel wrongToken = Parcel.obtain();
        wrongToken.writeInterfaceToken("other");
        Parcel refused = Parcel.obtain();
        // A wrong token runs no handler. The reply instead carries a SecurityException, which
        // readException rethrows.
        stub.transact(1, wrongToken, refused, 0);
        assertThrows(SecurityException.class, refused::readException);
    }
}
