package nemesis;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDragCallback extends ViewDragHelper.Callback {
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(SideSheetBehavior sideSheetBehavior) {
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i, int i2) {
        return MathUtils.clamp(i, this.behavior.getExpandedOffset(), ((View) view.getParent()).getWidth());
    }

    @Override
    public final int clampViewPositionVertical(View view, int i, int i2) {
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return ((View) view.getParent()).getWidth() - this.behavior.getExpandedOffset();
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2, int i3, int i4) {
        View view2 = this.behavior.getCoplanarSiblingView();
        if (view2 != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
            if (marginLayoutParams != null) {
                int parentWidth = ((View) view.getParent()).getWidth();
                if (view.getLeft() <= parentWidth) {
                    marginLayoutParams.rightMargin = parentWidth - view.getLeft();
                }
                view2.setLayoutParams(marginLayoutParams);
            }
        }
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        int i;
        if (f >= 0.0f) {
            if (f != 0.0f && Math.abs(f) > Math.abs(f2)) {
                i = 5;
            } else {
                int left = view.getLeft();
                if (Math.abs(left - this.behavior.getExpandedOffset()) < Math.abs(left - ((View) view.getParent()).getWidth())) {
                    i = 3;
                } else {
                    i = 5;
                }
            }
        } else {
            i = 3;
        }
        this.behavior.setState(i);
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        return this.behavior.getState() != 1 && view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior() == this.behavior;
    }
}
