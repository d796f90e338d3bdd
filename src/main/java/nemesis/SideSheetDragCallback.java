/*
 * Drag rules for a side sheet that slides horizontally between its expanded offset and the
 * parent's right edge. Position changes resize a coplanar sibling's right margin to follow the
 * sheet. On release, fling direction or the nearest edge decides between expanded and hidden.
 */
package nemesis;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDragCallback extends ViewDragHelper.Callback {
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(SideSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        // The left edge stays between the expanded offset and the parent width, where the sheet is
        // fully off the right side.
        return MathUtils.clamp(left, this.behavior.getExpandedOffset(), ((View) view.getParent()).getWidth());
    }

    @Override
    public final int clampViewPositionVertical(View view, int top, int dy) {
        // Returning the current top blocks vertical movement.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return ((View) view.getParent()).getWidth() - this.behavior.getExpandedOffset();
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        View sibling = this.behavior.getCoplanarSiblingView();
        if (sibling != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) sibling.getLayoutParams();
            if (marginLayoutParams != null) {
                int parentWidth = ((View) view.getParent()).getWidth();
                if (view.getLeft() <= parentWidth) {
                    // The margin equals the width the sheet covers: parent 1000 and left 600 give
                    // 400, so the sibling ends where the sheet starts.
                    marginLayoutParams.rightMargin = parentWidth - view.getLeft();
                }
                sibling.setLayoutParams(marginLayoutParams);
            }
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        int targetState;
        // A leftward fling expands (3, STATE_EXPANDED), and a mainly rightward fling hides (5,
        // STATE_HIDDEN).
        if (xVelocity >= 0.0f) {
            if (xVelocity != 0.0f && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                targetState = 5;
            } else {
                // Otherwise the nearer edge wins: offset 200, width 1000 and left 500 give 300
                // versus 500, so the sheet expands, while left 700 hides it.
                int left = view.getLeft();
                if (Math.abs(left - this.behavior.getExpandedOffset()) < Math.abs(left - ((View) view.getParent()).getWidth())) {
                    targetState = 3;
                } else {
                    targetState = 5;
                }
            }
        } else {
            targetState = 3;
        }
        this.behavior.setState(targetState);
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        // Capture is refused while already dragging (state 1) and for views whose
        // CoordinatorLayout behavior is a different one.
        return this.behavior.getState() != 1 && view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior() == this.behavior;
    }
}
