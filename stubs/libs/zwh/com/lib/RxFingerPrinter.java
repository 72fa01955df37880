// Stand-in for the fingerprint library's RxFingerPrinter (zwh.com.lib), written for this app on the
// support library's FingerprintManagerCompat.
package zwh.com.lib;

import android.app.Activity;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Reads a fingerprint as an Observable: true for a matching finger, false for one that does not
 * match (the reader keeps listening), an FPerException when the reader cannot be used or fails.
 */
public class RxFingerPrinter {

    private static final String TAG = "RxFingerPrinter";

    private final Activity mActivity;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private CancellationSignal mCancellationSignal;
    private boolean mLogging;

    public RxFingerPrinter(Activity activity) {
        mActivity = activity;
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    private void log(String message) {
        if (mLogging) {
            Log.d(TAG, message);
        }
    }

    /**
     * Starts listening on the reader when subscribed.
     */
    public Observable<Boolean> begin() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                FingerprintManagerCompat manager = FingerprintManagerCompat.from(mActivity);
                if (!manager.isHardwareDetected()) {
                    log("no fingerprint hardware");
                    emitter.onError(new FPerException(FPerException.HARDWARE_MISSING, "no fingerprint hardware"));
                    return;
                }
                if (!manager.hasEnrolledFingerprints()) {
                    log("no enrolled fingerprint");
                    emitter.onError(new FPerException(FPerException.NO_FINGERPRINTS, "no enrolled fingerprint"));
                    return;
                }
                mCancellationSignal = new CancellationSignal();
                manager.authenticate(null, 0, mCancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        log("fingerprint matched");
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        log("fingerprint not matched");
                        emitter.onNext(false);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        log("help " + helpCode + ": " + helpString);
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        log("error " + errorCode + ": " + errString);
                        // A cancel by dispose() arrives after the observer is gone
                        emitter.tryOnError(new FPerException(errorCode,
                                errString == null ? null : errString.toString()));
                    }
                }, null);
                log("listening");
            }
        });
    }

    /**
     * Keeps a subscription so that dispose() ends it.
     */
    public void addDispose(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * Stops the reader and ends the subscriptions added so far; begin() may be called again.
     */
    public void dispose() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        mDisposables.clear();
    }
}
