/*
 * Robolectric test of the chat binder panel that the engine opens with showChatBinder. Each bind
 * is a row in binds_cop: child 0 holds the text, child 1 sends it to the chat through one
 * sendChatMessageStr call, and child 2 deletes the row.
 */
package com.fenviza.game.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.ShadowEngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngineCalls.Bridge.class)
public class ChatBinderTest {

    @Before
    public void newEngine() {
        // The recorded call list is static, so it is cleared before the test to keep the expected
        // lists exact.
        ShadowEngineCalls.reset();
    }

    private static String bindText(LinearLayout binds, int row) {
        // Both helpers assume every row is a LinearLayout with the bind's TextView at child 0.
        return ((TextView) ((LinearLayout) binds.getChildAt(row)).getChildAt(0)).getText().toString();
    }

    private static View bindButton(LinearLayout binds, int row, int button) {
        return ((LinearLayout) binds.getChildAt(row)).getChildAt(button);
    }

    // the engine shows the binds; a bind is added, sent to the chat, and deleted
    @Test
    public void bindsListedAddedSentAndDeleted() {
        NvEventQueueActivity game = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        View binder = game.findViewById(R.id.binderBG);
        LinearLayout binds = game.findViewById(R.id.binds_cop);
        EditText input = game.findViewById(R.id.bind_input);
        assertEquals(View.GONE, binder.getVisibility());

        game.showChatBinder();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binder.getVisibility());
        // The panel is filled only after the looper idles, so the idle must come before the count
        // is read.
        assertEquals(3, binds.getChildCount()); // nothing saved yet: the three built-in binds

        input.setText("/report 12");
        // The new bind is appended after the three built-in binds, at row 3.
        game.findViewById(R.id.add_new_bind_btn).performClick();
        assertEquals(4, binds.getChildCount());
        assertEquals("/report 12", bindText(binds, 3));

        // Sending also clears the input and closes the panel, so the panel has to be reopened
        // before the next step.
        bindButton(binds, 3, 1).performClick(); // send
        assertEquals(Arrays.asList("sendChatMessageStr[/report 12]"), ShadowEngineCalls.calls);
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, binder.getVisibility());

        game.showChatBinder();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting row 0 moves the added bind from row 3 to row 2, which shows that it survives
        // closing and reopening the panel.
        bindButton(binds, 0, 2).performClick(); // delete the first
        assertEquals(3, binds.getChildCount());
        assertEquals("/report 12", bindText(binds, 2));
        bindButton(binds, 2, 1).performClick();
        assertEquals(Arrays.asList("sendChatMessageStr[/report 12]", "sendChatMessageStr[/report 12]"),
                ShadowEngineCalls.calls);

        game.showChatBinder();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the panel sends nothing: the call count stays at 2.
        game.findViewById(R.id.close_btn).performClick();
        assertEquals(View.GONE, binder.getVisibility());
        assertEquals(2, ShadowEngineCalls.calls.size());
    }
}
