/*
 * Checks the server dialogs that NvEventQueueActivity builds from showDialog's id, style, title,
 * text and two button labels, reading the shown AlertDialog through ShadowDialog.getLatestDialog.
 * Answers reach the engine as sendDialogResponse with the dialog id, the button (1 positive, 0
 * negative) and the input text, recorded in ShadowEngineCalls' static list. Showing a new dialog
 * dismisses the one that is open.
 */
package com.fenviza.game.gui.dialogs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.ShadowEngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The server dialogs that the engine shows (job 3). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineCalls.Bridge.class)
public class DialogTest {
    private NvEventQueueActivity game;

    @Before
    public void startBridge() {
        // The engine-call list is static, so it is cleared before each test.
        ShadowEngineCalls.reset();
        game = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    /**
     * Idles before fetching, so the dialog showDialog queued is built and shown; otherwise
     * getLatestDialog could return an earlier dialog or none.
     */
    private AlertDialog show(int id, int style, String title, String text, String button1, String button2) {
        game.showDialog(id, style, title, text, button1, button2);
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void dialogShowsItsParametersAndAnswersTheEngine() {
        // Style 1 shows both the input field and the icon, and each label becomes its button's
        // text.
        AlertDialog dialog = show(7, 1, "Login", "Type your password", "Enter", "Quit");
        assertTrue(dialog.isShowing());
        assertEquals("Login", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Type your password", ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_icon).getVisibility());
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText("hunter2");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The positive button closes the dialog and sends the id, 1 and the typed text, in that
        // order.
        assertEquals(asList("sendDialogResponse[7, 1, hunter2]"), ShadowEngineCalls.calls);
    }

    @Test
    public void stylesButtonsAndANewDialogReplacingTheOpenOne() {
        // Style 0 is a plain message, with no input and no icon, and an empty second label hides
        // the negative button.
        AlertDialog message = show(0, 0, "Info", "Hello", "OK", "");
        assertEquals(View.GONE, message.findViewById(R.id.dialog_input).getVisibility());
        assertEquals(View.GONE, message.findViewById(R.id.dialog_icon).getVisibility());
        assertEquals(View.GONE, message.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        AlertDialog password = show(3, 3, "Password", "", "OK", "Back");
        // Showing this dialog closes the earlier one.
        assertFalse(message.isShowing());
        EditText input = password.findViewById(R.id.dialog_input);
        assertEquals(View.VISIBLE, input.getVisibility());
        // Style 3 masks what is typed as a text password.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, input.getInputType());
        password.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button sends 0, and the text is empty because nothing was typed.
        assertEquals(asList("sendDialogResponse[3, 0, ]"), ShadowEngineCalls.calls);
    }
}
