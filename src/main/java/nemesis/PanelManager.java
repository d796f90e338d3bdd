/*
 * Groups a null-tolerant visibility setter with a controller whose close callback tells the engine
 * to save settings. One shared INSTANCE holds that controller.
 */
package nemesis;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

// shows and hides the in-game panels; its controller hears when one is closed
public final class PanelManager {
    public static final PanelManager INSTANCE = new PanelManager();

    public final Controller controller = new Controller();

    public static void setVisibility(View view, int visibility) {
        // A null view is ignored, so callers can pass views that may be absent.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static final class Controller {
        // what was changed in the closed panel is saved by the engine
        public final void onPanelClosed() {
            NvEventQueueActivity.getInstance().onSettingsWindowSave();
        }
    }
}
