/*
 * Unpacks a zip archive into a target directory on a background thread and reports per-file
 * progress to one of two screens. The constructor's mode picks the screen: 0 casts the activity to
 * MainHome, and any other value casts it to MainSettings. Each screen has its own view ids.
 * doInBackground first counts the file entries, then streams and writes them, and sends each file
 * name and percentage to onProgressUpdate. onPreExecute stores a start time, and onPostExecute
 * uses it, together with the failed flag and processedFiles counter set in the background, to log
 * the result, toast, hide progress views and call onExtractionFinished.
 */
package com.fenviza.launcher;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenviza.game.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import nemesis.LogMessageBuilder;
import nemesis.StringDecoder;

/**
 * Takes two string parameters: the zip path first, then the destination directory. It publishes
 * progress as two strings, the entry file name and the whole-number percentage.
 */
public final class ZipExtractTask extends AsyncTask<String, String, Void>
{
    /**
     * The activity must be a MainHome when mode is 0 and a MainSettings otherwise, or the casts in
     * the UI callbacks throw ClassCastException.
     */
    public final AppCompatActivity activity;
    /**
     * Mode 0 uses a 32768-byte copy buffer and the MainHome views. Every other value uses a
     * 4096-byte buffer and the MainSettings views.
     */
    public final int mode;
    @SuppressWarnings("FieldCanBeLocal")
    public long startTime;
    /**
     * Counts only file entries actually written. Directory entries and skipped entries are not
     * counted.
     */
    public int processedFiles = 0;
    /**
     * Set by the background catch block and read by onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    public boolean failed = false;

    /**
     * Filled by the first pass so percentages can be computed while streaming. Because it is only
     * ever incremented, running the same instance twice would inflate it.
     */
    public int totalFiles = 0;

    public ZipExtractTask(AppCompatActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    public final Void doInBackground(String... params)
    {
        switch (mode)
        {
            case 0:
                // params must hold at least two elements, or an ArrayIndexOutOfBoundsException is
                // thrown here, outside the try block.
                String zipFile = params[0];
                String location = params[1];
                File zipFileObj = new File(zipFile);
                File locationDir = new File(location);
                try
                {
                    // The first pass reads the central directory only to count non-directory
                    // entries. No data is read, so the second pass can report a percentage from
                    // its first file.
                    ZipFile zip = new ZipFile(zipFileObj);
                    java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements())
                    {
                        ZipEntry entry = entries.nextElement();
                        if (!entry.isDirectory())
                        {
                            totalFiles++;
                        }
                    }
                    zip.close();

                    // The second pass streams entries in stored order. Each entry's data is read
                    // from zis until read returns -1.
                    ZipInputStream zis = new ZipInputStream(new java.io.FileInputStream(zipFileObj));
                    ZipEntry ze;
                    while ((ze = zis.getNextEntry()) != null)
                    {
                        File file = new File(locationDir, ze.getName());
                        // Skip entries that would be written outside the target directory
                        if (!file.getCanonicalPath().startsWith(locationDir.getCanonicalPath() + File.separator))
                        {
                            zis.closeEntry();
                            continue;
                        }
                        if (ze.isDirectory())
                        {
                            file.mkdirs();
                        }
                        else
                        {
                            // Creates missing parent folders, because archives may list a file
                            // before, or without, its directory entry.
                            file.getParentFile().mkdirs();
                            try (FileOutputStream fout = new FileOutputStream(file))
                            {
                                byte[] buffer = new byte[32768];
                                int len;
                                while ((len = zis.read(buffer)) > 0)
                                {
                                    fout.write(buffer, 0, len);
                                }
                            }
                            processedFiles++;
                            // The float division avoids integer truncation to zero. For example, 3
                            // of 8 files gives 0.375 * 100 = 37.5, which is cast to 37.
                            int percentDone = (int) (((float) processedFiles / totalFiles) * 100);
                            publishProgress(file.getName(), String.valueOf(percentDone));
                            // Passing false for ownerOnly grants read and write to all users, not
                            // just the app owner.
                            file.setReadable(true, false);
                            file.setWritable(true, false);
                        }
                        zis.closeEntry();
                    }
                    zis.close();
                    // The source archive is deleted only when every entry was handled without an
                    // exception. Any exception jumps to the catch and keeps the file.
                    zipFileObj.delete();
                }
                catch (Exception e)
                {
                    // Any exception, including I/O and security errors, ends extraction at that
                    // point. Files already written stay on disk.
                    failed = true;
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage(), e);
                }
                return null;
            // Same two-pass procedure as mode 0 with a smaller copy buffer. Changes to one branch
            // must be mirrored in the other.
            default:
                zipFile = params[0];
                location = params[1];
                zipFileObj = new File(zipFile);
                locationDir = new File(location);
                try
                {
                    ZipFile zip = new ZipFile(zipFileObj);
                    java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements())
                    {
                        ZipEntry entry = entries.nextElement();
                        if (!entry.isDirectory())
                        {
                            totalFiles++;
                        }
                    }
                    zip.close();

                    ZipInputStream zis = new ZipInputStream(new java.io.FileInputStream(zipFileObj));
                    ZipEntry ze;
                    while ((ze = zis.getNextEntry()) != null)
                    {
                        File file = new File(locationDir, ze.getName());
                        // Skip entries that would be written outside the target directory
                        if (!file.getCanonicalPath().startsWith(locationDir.getCanonicalPath() + File.separator))
                        {
                            zis.closeEntry();
                            continue;
                        }
                        if (ze.isDirectory())
                        {
                            file.mkdirs();
                        }
                        else
                        {
                            file.getParentFile().mkdirs();
                            try (FileOutputStream fout = new FileOutputStream(file))
                            {
                                // A 4096-byte buffer means more read calls per entry than mode 0
                                // but the same output.
                                byte[] buffer = new byte[4096];
                                int len;
                                while ((len = zis.read(buffer)) > 0)
                                {
                                    fout.write(buffer, 0, len);
                                }
                            }
                            processedFiles++;
                            int percentDone = (int) (((float) processedFiles / totalFiles) * 100);
                            publishProgress(file.getName(), String.valueOf(percentDone));
                            file.setReadable(true, false);
                            file.setWritable(true, false);
                        }
                        zis.closeEntry();
                    }
                    zis.close();
                    zipFileObj.delete();
                }
                catch (Exception e)
                {
                    failed = true;
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage(), e);
                }
                return null;
        }
    }

    @Override
    public final void onPreExecute()
    {
        // Runs on the UI thread before doInBackground. Both branches do the same thing.
        switch (mode)
        {
            case 0:
                startTime = System.currentTimeMillis();
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                break;
            default:
                startTime = System.currentTimeMillis();
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                break;
        }
    }

    @Override
    public final void onProgressUpdate(String... values)
    {
        switch (mode)
        {
            case 0:
                // values[0] is the extracted file's name and values[1] is the percentage as a
                // decimal string.
                String fileName = values[0];
                String progress = values[1];
                MainHome mainHome = (MainHome) activity;
                // Only the MainHome screen has a wrapping layout to reveal. Each view is looked up
                // on every update, and null checks let a layout lacking an id skip that view.
                LinearLayout layout = mainHome.findViewById(R.id.LinearProgress);
                ProgressBar progressBar = mainHome.findViewById(R.id.progress_bar);

                if (layout != null)
                {
                    layout.setVisibility(View.VISIBLE);
                }

                TextView textView = mainHome.findViewById(R.id.download_progress_text);
                if (textView != null)
                {
                    textView.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    // The displayed text is assembled from the file name, the percentage and a
                    // trailing decoded suffix, in that order.
                    LogMessageBuilder.append("", "", sb, fileName);
                    LogMessageBuilder.append("", "", sb, progress);
                    sb.append(StringDecoder.decode("", ""));
                    textView.setText(sb.toString());
                }
                else
                {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }

                if (progressBar != null)
                {
                    // Parses back the value built with String.valueOf in doInBackground, so it is
                    // always a plain integer between 0 and 100.
                    progressBar.setProgress(Integer.parseInt(progress));
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            default:
                fileName = values[0];
                progress = values[1];
                // The settings screen shows only a text view and a progress bar, with no wrapping
                // layout.
                MainSettings mainSettings = (MainSettings) activity;
                TextView tv = mainSettings.findViewById(R.id.download_description);
                ProgressBar pb = mainSettings.findViewById(R.id.download_progress);

                if (tv != null)
                {
                    tv.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    LogMessageBuilder.append("", "", sb, fileName);
                    LogMessageBuilder.append("", "", sb, progress);
                    sb.append(StringDecoder.decode("", ""));
                    tv.setText(sb.toString());
                }

                if (pb != null)
                {
                    pb.setProgress(Integer.parseInt(progress));
                    pb.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public final void onPostExecute(Void result)
    {
        switch (mode)
        {
            case 0:
                MainHome mainHome = (MainHome) activity;
                // Elapsed wall-clock milliseconds since onPreExecute.
                long estimatedTime = System.currentTimeMillis() - startTime;
                // On failure the progress views are left as they were and only an error is logged
                // and toasted.
                if (failed)
                {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    Toast.makeText(mainHome.getApplicationContext(), StringDecoder.decode("", ""), Toast.LENGTH_LONG).show();
                }
                else
                {
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + processedFiles);
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + estimatedTime + StringDecoder.decode("", ""));
                    Toast.makeText(mainHome.getApplicationContext(), StringDecoder.decode("", ""), Toast.LENGTH_LONG).show();

                    // On success each progress view is set to GONE, so it also stops taking layout
                    // space.
                    ProgressBar progressBar = mainHome.findViewById(R.id.progress_bar);
                    if (progressBar != null)
                    {
                        progressBar.setVisibility(View.GONE);
                    }

                    LinearLayout layout = mainHome.findViewById(R.id.LinearProgress);
                    if (layout != null)
                    {
                        layout.setVisibility(View.GONE);
                    }

                    TextView textView = mainHome.findViewById(R.id.download_progress_text);
                    if (textView != null)
                    {
                        textView.setVisibility(View.GONE);
                    }
                    else
                    {
                        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                }
                // Called whether or not extraction failed, so the activity must check its own
                // state if it needs to know the outcome.
                mainHome.onExtractionFinished();
                break;
            default:
                MainSettings mainSettings = (MainSettings) activity;
                // The settings branch mirrors the home branch but hides only the two views that
                // screen uses.
                estimatedTime = System.currentTimeMillis() - startTime;
                if (failed)
                {
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    Toast.makeText(mainSettings.getApplicationContext(), StringDecoder.decode("", ""), Toast.LENGTH_LONG).show();
                }
                else
                {
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + processedFiles);
                    Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + estimatedTime + StringDecoder.decode("", ""));
                    Toast.makeText(mainSettings.getApplicationContext(), StringDecoder.decode("", ""), Toast.LENGTH_LONG).show();

                    ProgressBar progressBar = mainSettings.findViewById(R.id.download_progress);
                    if (progressBar != null)
                    {
                        progressBar.setVisibility(View.GONE);
                    }

                    TextView textView = mainSettings.findViewById(R.id.download_description);
                    if (textView != null)
                    {
                        textView.setVisibility(View.GONE);
                    }
                    else
                    {
                        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                }
                // Like the home branch, this runs after both success and failure.
                mainSettings.onExtractionFinished();
                break;
        }
    }
}
