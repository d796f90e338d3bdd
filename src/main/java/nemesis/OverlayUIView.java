/*
 * Base for game overlays that are built lazily and shown or hidden with animations. showView()
 * builds the view through onCreateView() on first use, then starts the subclass's show animation.
 * hideView() runs the hide animation and sets the view GONE when it ends. mShow stops repeated
 * show or hide calls from restarting an animation.
 */
package nemesis;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.nvidia.devtech.NvEventQueueActivity;

/**
 * A view laid over the game that is built the first time it is shown: the subclass builds
 * {@link #mViewUI} in {@link #onCreateView()} and says how it comes in and goes out.
 */
public abstract class OverlayUIView {
    protected final NvEventQueueActivity mContextUI;
    protected ViewGroup mViewUI;
    private boolean mShow;

    public OverlayUIView(NvEventQueueActivity context) {
        mContextUI = context;
    }

    public abstract void onCreateView();

    public abstract ViewPropertyAnimator transactionShow();

    public abstract ViewPropertyAnimator transactionHide();

    public final boolean isShow() {
        return mShow;
    }

    public void showView() {
        if (mViewUI == null) {
            onCreateView();
        }
        // If onCreateView() left mViewUI null, showView() returns without doing anything.
        if (mViewUI == null || mShow) {
            return;
        }
        mShow = true;
        transactionShow().start();
    }

    public void hideView() {
        if (mViewUI == null || !mShow) {
            return;
        }
        mShow = false;
        // The local copy makes the end action hide the view that was animated, even if mViewUI is
        // reassigned before the animation ends.
        ViewGroup view = mViewUI;
        // Nothing in this class sets the view VISIBLE again, so transactionShow() has to do it for
        // a later show to appear.
        transactionHide().withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
