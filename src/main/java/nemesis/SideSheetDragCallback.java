package nemesis;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Iterator;

public final class SideSheetDragCallback extends ViewDragHelper.Callback {
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(SideSheetBehavior sideSheetBehavior) {
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i, int i2) {
        return MathUtils.clamp(i, this.behavior.a.i(), this.behavior.a.h());
    }

    @Override
    public final int clampViewPositionVertical(View view, int i, int i2) {
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return this.behavior.l + this.behavior.o;
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        if (i == 1 && this.behavior.g) {
            this.behavior.a(1);
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2, int i3, int i4) {
        View view2;
        if (this.behavior.q != null) {
            view2 = (View) this.behavior.q.get();
        } else {
            view2 = null;
        }
        if (view2 != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
            if (marginLayoutParams != null) {
                this.behavior.a.B(marginLayoutParams, view.getLeft(), view.getRight());
                view2.setLayoutParams(marginLayoutParams);
            }
        }
        if (!this.behavior.u.isEmpty()) {
            this.behavior.a.e(i);
            Iterator it = this.behavior.u.iterator();
            if (it.hasNext()) {
                throw Errors.fromIterator(it);
            }
        }
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        int i;
        if (!this.behavior.a.q(f)) {
            if (this.behavior.a.x(view, f)) {
                if (this.behavior.a.s(f, f2) || this.behavior.a.r(view)) {
                    i = 5;
                } else {
                    i = 3;
                }
            } else if (f != 0.0f && Math.abs(f) > Math.abs(f2)) {
                i = 5;
            } else {
                int left = view.getLeft();
                if (Math.abs(left - this.behavior.a.f()) < Math.abs(left - this.behavior.a.g())) {
                    i = 3;
                } else {
                    i = 5;
                }
            }
        } else {
            i = 3;
        }
        this.behavior.c(view, i, true);
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        return (this.behavior.h == 1 || this.behavior.p == null || this.behavior.p.get() != view) ? false : true;
    }
}
