/*
 * Every click calls NvEventQueueActivity.EscolhaMenu(false), whichever view was clicked.
 */
package nemesis;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

// the button row of the game settings panel (mode 0): asks the engine for the HUD editor
public final class DefaultClickListener implements View.OnClickListener {
    public DefaultClickListener(int mode) {
    }

    @Override
    public final void onClick(View view) {
        NvEventQueueActivity.EscolhaMenu(false);
    }
}
