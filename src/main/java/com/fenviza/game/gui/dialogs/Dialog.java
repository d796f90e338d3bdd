/*
 * Shows one server-driven dialog at a time from the dialog_server layout, dismissing any earlier
 * dialog first. Style 1 shows a text field and style 3 a masked password field; other styles leave
 * the field as the layout defines it. Each button reports back through sendDialogResponse with
 * iconId, 1 for the first button or 0 for the second, and the field's text.
 */
package com.fenviza.game.gui.dialogs;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

public class Dialog{
    // Dialog styles that ask for text: a plain text box and a password box
    private static final int STYLE_INPUT = 1;
    private static final int STYLE_PASSWORD = 3;

    private AlertDialog current;

    public void showDialog(int iconId, int mode, String title, String msg, String button1Msg, String button2Msg) {
        NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
        // Dismissing first keeps an older dialog from staying on screen under the new one; the
        // replaced dialog sends no response.
        if (current != null) {
            current.dismiss();
        }
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_server, null);
        ImageView icon = view.findViewById(R.id.dialog_icon);
        TextView text = view.findViewById(R.id.dialog_text);
        EditText input = view.findViewById(R.id.dialog_input);

        // The icon shows only for a positive iconId, and the same value goes back as the id in
        // both responses.
        icon.setVisibility(iconId > 0 ? View.VISIBLE : View.GONE);
        text.setText(msg);
        if (mode == STYLE_INPUT || mode == STYLE_PASSWORD) {
            input.setVisibility(View.VISIBLE);
            if (mode == STYLE_PASSWORD) {
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }

        // Not cancelable, so back presses and outside taps don't close it; only the buttons do.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(button1Msg, (d, which) ->
                        NvEventQueueActivity.sendDialogResponse(iconId, 1, input.getText().toString()));
        // The second button appears only for a non-empty label, so a one-button dialog can only
        // answer 1.
        if (button2Msg != null && !button2Msg.isEmpty()) {
            builder.setNegativeButton(button2Msg, (d, which) ->
                    NvEventQueueActivity.sendDialogResponse(iconId, 0, input.getText().toString()));
        }
        current = builder.show();
    }
}
