/*
 * Failure listener for Lottie loads that sorts the throwable by type. Connection-level errors are
 * logged through Logger and swallowed, and every other throwable is rethrown wrapped in
 * IllegalStateException.
 */
package app.callables;

import android.graphics.PathMeasure;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.utils.Utils;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class LottieErrorListener implements LottieListener {
    @Override
    public final void a(Object obj) {
        Throwable th = (Throwable) obj;
        LottieErrorListener defaultListener = LottieAnimationView.F;
        ThreadLocal<PathMeasure> threadLocal = Utils.a;
        // Network failures are only logged; anything else means the composition itself is broken
        if ((th instanceof SocketException) || (th instanceof ClosedChannelException) || (th instanceof InterruptedIOException) || (th instanceof ProtocolException) || (th instanceof SSLException) || (th instanceof UnknownHostException) || (th instanceof UnknownServiceException)) {
            Logger.c("Unable to load composition.", th);
        } else {
            // The exception leaves this listener and reaches its caller. Inside
            // LottieTaskNotifier's loop it would stop the remaining failure listeners from
            // running.
            throw new IllegalStateException("Unable to parse composition", th);
        }
    }
}
