/*
 * Static one-line pass-throughs to platform calls for blend-mode color filters and the WebView
 * render process client; noOp does nothing.
 */
package app.compat.render;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.webkit.WebView;

import java.util.concurrent.Executor;

public final class RenderCompatKt {
    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static void noOp() {
    }

    public static void clearRenderProcessClient(WebView webView) {
        webView.setWebViewRenderProcessClient(null);
    }

    /**
     * Passes a null client along with the given executor.
     */
    public static void setRenderProcessClient(WebView webView, Executor executor) {
        webView.setWebViewRenderProcessClient(executor, null);
    }
}
