package com.alvivex;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: letting the app's tasks finish, and reading and pressing views. */
final class Ui {
    private Ui() {
    }

    /** Runs the main looper until no AsyncTask is running and nothing is left to do. */
    static void settle() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0, i = 0; quiet < 5 && i < 400; i++) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && tasks.getActiveCount() == 0 ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Makes every AsyncTask started after this call wait until the returned latch is counted down. */
    static CountDownLatch holdTasks() {
        CountDownLatch held = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return held;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /** Returns the message of the alert on top and presses its OK. */
    static String closeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.findViewById(android.R.id.button1).performClick(); // OK, in either kind of AlertDialog
        settle();
        return message;
    }

    /** A summary table's row as its cells' texts joined by spaces. */
    static String row(TableLayout table, int index) {
        ViewGroup row = (ViewGroup) table.getChildAt(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            text.append(i > 0 ? " " : "").append(((TextView) row.getChildAt(i)).getText());
        }
        return text.toString();
    }
}
