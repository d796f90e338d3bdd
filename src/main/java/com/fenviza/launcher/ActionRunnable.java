/*
 * Runs one of many small UI or bookkeeping tasks, chosen by an integer action code, on a single
 * target object, so one Runnable type can be posted wherever a deferred task is needed. The
 * constructor pairs the code with its target, and run switches on the code and casts the target to
 * the type that branch expects. A mismatched pair fails with a ClassCastException only when it
 * runs. Codes 7 through 14 share a guard that shows a toast and does nothing while the owning
 * activity reports a download in progress. Any code outside 0 to 28 falls through to the
 * ToggleState branch.
 */
package com.fenviza.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenviza.game.R;
import com.fenviza.launcher.download.DataDownloadService;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.skydoves.colorpickerview.ColorPickerView;
import com.alsara.utils.BaseU;

import java.io.File;

import nemesis.Closeables;
import nemesis.DeferredUpdater;
import nemesis.DropdownController;
import nemesis.MessageDeliveryException;
import nemesis.MessageSender;
import nemesis.OperationListener;
import nemesis.PendingCounter;
import nemesis.PendingMessage;
import nemesis.PendingOperation;
import nemesis.PendingTaskHolder;
import nemesis.ResultConsumer;
import nemesis.StringDecoder;
import nemesis.TaskHandle;
import nemesis.TaskState;
import nemesis.ToggleState;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run that executes; it is fixed at construction and never changes.
     */
    public final int action;
    /**
     * The object the action works on; its runtime type must match the cast in the branch chosen by
     * action.
     */
    public final Object target;

    public ActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Always selects action 28, the message-delivery branch, with the message itself as the
     * target.
     */
    public ActionRunnable(MessageSender sender, PendingMessage message) {
        this.action = 28;
        this.target = message;
    }

    @Override
    public final void run() {
        // Every branch returns once its single task is done, so no two actions ever run from one
        // call.
        switch (this.action) {
            // Delegates to the loader so it prints its signature hash.
            case 0:
                ((PackageListLoader) this.target).printSignatureHash();
                return;
            case 1: {
                Button button = (Button) this.target;
                // Turns the button back on; the button stays enabled until other code disables it
                // again.
                button.setEnabled(true);
                return;
            }
            // Cases 2 through 6 share this shape: they look up the download description view in
            // the home activity, make it visible and set its text, and do nothing if the current
            // layout lacks that view.
            case 2: {
                DownloadCallback downloadCallback = (DownloadCallback) this.target;
                TextView textView = (TextView) downloadCallback.home.findViewById(R.id.download_description);
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(StringDecoder.decode("", ""));
                    return;
                }
                return;
            }
            case 3: {
                DownloadCallback downloadCallback = (DownloadCallback) this.target;
                TextView textView = (TextView) downloadCallback.home.findViewById(R.id.download_description);
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(StringDecoder.decode("", ""));
                    return;
                }
                return;
            }
            case 4: {
                DownloadCallback downloadCallback = (DownloadCallback) this.target;
                TextView textView = (TextView) downloadCallback.home.findViewById(R.id.download_description);
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(StringDecoder.decode("", ""));
                    return;
                }
                return;
            }
            case 5: {
                DownloadCallback downloadCallback = (DownloadCallback) this.target;
                TextView textView = (TextView) downloadCallback.home.findViewById(R.id.download_description);
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(StringDecoder.decode("", ""));
                    return;
                }
                return;
            }
            case 6: {
                DownloadCallback downloadCallback = (DownloadCallback) this.target;
                TextView textView = (TextView) downloadCallback.home.findViewById(R.id.download_description);
                if (textView == null) {
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText(StringDecoder.decode("", ""));
                return;
            }
            case 7: {
                // Cases 7 through 12 act on the home activity that the click listener carries.
                MainHome mainHome = ((ButtonClickListener) this.target).home;
                // Blocks leaving the screen while a download runs, so the user only gets a toast.
                if (mainHome.isDownloadInProgress()) {
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The link comes from BaseU and is handed to the system through an intent whose
                // action string is decoded at runtime.
                String link = BaseU.Instagram;
                Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setData(Uri.parse(link));
                mainHome.startActivity(intent);
                return;
            }
            case 8: {
                MainHome mainHome = ((ButtonClickListener) this.target).home;
                if (mainHome.isDownloadInProgress()) {
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                String link = BaseU.Youtube;
                Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setData(Uri.parse(link));
                mainHome.startActivity(intent);
                return;
            }
            case 9: {
                MainHome mainHome = ((ButtonClickListener) this.target).home;
                if (mainHome.isDownloadInProgress()) {
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                String link = BaseU.Loja;
                // Unlike the neighbouring cases, this opens the link inside the app's own
                // WebViewActivity rather than an outside app.
                Intent intent = new Intent(mainHome, WebViewActivity.class);
                // The extra key must match the one WebViewActivity reads, or the page will not
                // load.
                intent.putExtra(StringDecoder.decode("", ""), link);
                mainHome.startActivity(intent);
                return;
            }
            case 10: {
                MainHome mainHome = ((ButtonClickListener) this.target).home;
                if (mainHome.isDownloadInProgress()) {
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                String link = BaseU.discord;
                Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setData(Uri.parse(link));
                mainHome.startActivity(intent);
                return;
            }
            case 11: {
                MainHome mainHome = ((ButtonClickListener) this.target).home;
                if (mainHome.isDownloadInProgress()) {
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                String link = BaseU.Whats;
                Intent intent = new Intent(StringDecoder.decode("", ""));
                intent.setData(Uri.parse(link));
                mainHome.startActivity(intent);
                return;
            }
            case 12: {
                MainHome mainHome = ((ButtonClickListener) this.target).home;
                if (mainHome.isDownloadInProgress()) {
                    Toast.makeText(mainHome, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mainHome, MainSettings.class);
                // CLEAR_TOP reuses an existing settings instance in the task instead of stacking a
                // second one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainHome.startActivity(intent);
                // Finishing home keeps it off the back stack; the settings screen returns through
                // case 13 instead.
                mainHome.finish();
                // Called right after startActivity and finish so the slide animation applies to
                // this switch.
                mainHome.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return;
            }
            case 13: {
                MainSettings mainSettings = ((AnimatedClickListener) this.target).settings;
                if (mainSettings.isDownloadInProgress()) {
                    Toast.makeText(mainSettings, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Mirrors case 12 in reverse, returning from settings to home with the opposite
                // slide direction.
                Intent intent = new Intent(mainSettings, MainHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainSettings.startActivity(intent);
                mainSettings.finish();
                mainSettings.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return;
            }
            case 14: {
                MainSettings mainSettings = ((AnimatedClickListener) this.target).settings;
                if (mainSettings.isDownloadInProgress()) {
                    Toast.makeText(mainSettings, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The patch URL and file name travel as intent extras to the download service,
                // which does the actual fetching.
                String patchUrl = BaseU.Cars_Patch;
                String patchName = StringDecoder.decode("", "");
                File externalCacheDir = mainSettings.getExternalCacheDir();
                // Creates the external cache directory before the service starts, in case it is
                // missing.
                if (!externalCacheDir.exists()) {
                    externalCacheDir.mkdirs();
                }
                ProgressBar progressBar = (ProgressBar) mainSettings.findViewById(R.id.download_progress);
                // The progress bar is optional in the layout; the download still starts without
                // it.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                Intent intent = new Intent(mainSettings, DataDownloadService.class);
                intent.putExtra(StringDecoder.decode("", ""), patchUrl);
                intent.putExtra(StringDecoder.decode("", ""), patchName);
                // On Android 8 and later a service started this way must promote itself to the
                // foreground soon after it starts.
                ContextCompat.startForegroundService(mainSettings, intent);
                return;
            }
            case 15:
                ((PopupWindow) this.target).dismiss();
                return;
            case 16:
                ActivityCompat.recreate((Activity) this.target);
                return;
            case 17: {
                PendingCounter counter = (PendingCounter) this.target;
                // The decrement and the check happen under the counter's lock, so concurrent runs
                // each remove exactly one pending unit.
                synchronized (counter.lock) {
                    if (!counter.stopped) {
                        long remaining = counter.pendingCount - 1;
                        counter.pendingCount = remaining;
                        // For example, a count of 1 becomes 0 and calls onPendingDone, while a
                        // count of 0 becomes -1 and records an IllegalStateException in
                        // pendingError instead.
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (counter.lock) {
                                    counter.pendingError = illegalStateException;
                                }
                                return;
                            }
                            counter.onPendingDone();
                        }
                    }
                }
                return;
            }
            case 18: {
                PendingTaskHolder holder = (PendingTaskHolder) this.target;
                // Cancels the held task only while it is neither finished nor cancelled, so a task
                // that has already ended is left alone.
                TaskHandle handle = holder.pendingTask;
                if (handle != null) {
                    TaskState state = (TaskState) handle.state;
                    if (!state.finished && !state.cancelled) {
                        handle.cancel();
                    }
                }
                // The callback is cleared in every case, even when there was no task to cancel.
                holder.callback = null;
                return;
            }
            case 19:
                ((Carousel) this.target).refresh();
                return;
            case 20:
                ((CarouselLayoutManager) this.target).requestLayout();
                return;
            case 21:
                ((DeferredUpdater) this.target).apply(true);
                return;
            case 22: {
                ColorPickerView colorPickerView = (ColorPickerView) this.target;
                // Re-sends the picker's current colour to its listener with the flag set to true.
                colorPickerView.fireColorListener(colorPickerView.getColor(), true);
                return;
            }
            case 23:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 24:
                ((Dialog) this.target).onBackPressed();
                return;
            case 25: {
                PendingOperation operation = (PendingOperation) this.target;
                // The done flag makes this branch run once; a second run of the same operation
                // finds done true and returns.
                if (!operation.done) {
                    OperationListener listener = operation.listener;
                    if (listener != null) {
                        listener.onResult(operation.result);
                    }
                    // Removes the operation from its owner's pending list after the listener has
                    // seen the result, then marks it done.
                    operation.owner.pendingOperations.remove(operation);
                    operation.done = true;
                    return;
                }
                return;
            }
            case 26:
                ((ResultConsumer) this.target).accept(null);
                return;
            case 27: {
                DropdownController controller = (DropdownController) this.target;
                // The popup state is read once and used both for the update and for the stored
                // field.
                boolean isPopupShowing = controller.autoCompleteView.isPopupShowing();
                // While updatePopupState runs, popupShowing still holds the previous value; it is
                // overwritten only afterwards.
                controller.updatePopupState(isPopupShowing);
                controller.popupShowing = isPopupShowing;
                return;
            }
            case 28: {
                PendingMessage message = (PendingMessage) this.target;
                try {
                    // Acquire the message's monitor before delivering it
                    synchronized (message) {
                    }
                    try {
                        // Hands the message's type and payload to its target handler on the
                        // current thread.
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // Marks the message processed even when the handler throws, so anything
                        // waiting on it is released.
                        message.markProcessed(true);
                    }
                    return;
                } catch (MessageDeliveryException e) {
                    Closeables.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            default: {
                ToggleState toggle = (ToggleState) this.target;
                // Active survives only if it was already true and the toggle is not blocked; for
                // example, active true with blocked true becomes false, and active false stays
                // false.
                toggle.active = toggle.active && !toggle.blocked;
                return;
            }
        }
    }
}
