/*
 * Runs MainActivity interactively: main runs the run test through JUnitCore under the Robolectric
 * runner, and run reads commands from standard input. Each line is either tap WORD, handled by
 * tap, or a method name with arguments, which call resolves through reflection. After every line,
 * settle waits 1.5 s so timers, ad answers and network replies can land. report then prints what
 * is new since the last report, followed by the current dialog, the banners and the finishing
 * state. logsSeen and toastsSeen carry that position from one report to the next. settle, tap,
 * banner and texts are also used by MainActivityTest.
 */
package com.zj.fkjt.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.pay.OrderServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: MainActivity under Robolectric with the order-server stand-in on loopback. Each line of standard
 * input is a method of MainActivity and its arguments, called by name as Unity's scripts do, or "tap WORD",
 * which presses what shows WORD. After each line it prints what came of it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Index of the first MainActivity log entry not yet printed.
     */
    private int logsSeen;
    /**
     * Toast count at the last report. Only the latest toast's text is printed, so several toasts
     * in one step show up as one.
     */
    private int toastsSeen;

    public static void main(String[] args) {
        // Running through JUnitCore gives run the Robolectric runner. Failures are printed and
        // make the exit code 1.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Points buying at the loopback order server so an order can come back.
        PayConfig.ORDER_URL = OrderServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle(1500);
        report(activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Splits on runs of spaces. A blank line gives a single empty word and is skipped.
            String[] words = line.trim().split(" +");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            if (words[0].equals("tap")) {
                // Everything after tap is kept whole, so text with spaces can be tapped.
                tap(activity, line.trim().substring(3).trim());
            } else {
                call(activity, words);
            }
            settle(1500);
            report(activity);
        }
        // Pauses, stops and destroys the activity at the end of input, so its teardown runs.
        controller.pause().stop().destroy();
    }

    /** Runs the main looper for ms milliseconds, as the timers and the network answer. */
    static void settle(long ms) throws InterruptedException {
        // Idles the main looper at least once, then every 10 ms until ms have passed on the wall
        // clock, so work posted from other threads, such as network replies, gets run.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Presses the view that shows word: in the open dialog first, else in the activity's window. */
    static boolean tap(MainActivity activity, String word) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog is searched, so a dismissed latest dialog is ignored.
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), word) : null;
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), word);
        }
        if (view == null) {
            System.out.println("nothing shows " + word);
            return false;
        }
        // True only if a click listener ran.
        return view.performClick();
    }

    private static View find(View view, String word) {
        // Searches depth-first and returns the first view whose whole text equals word.
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void call(MainActivity activity, String[] words) throws IllegalAccessException {
        for (Method method : MainActivity.class.getMethods()) {
            // Matches only by name and argument count. The first public method with that name and
            // count, inherited ones included, is the one invoked.
            if (!method.getName().equals(words[0]) || method.getParameterCount() != words.length - 1) {
                continue;
            }
            Object[] args = new Object[words.length - 1];
            try {
                for (int i = 0; i < args.length; i++) {
                    // int parameters are parsed from their words and every other parameter gets
                    // its word as a String. For example, showInteractionAD 3 1500 金币不足 gives (3,
                    // 1500, "金币不足").
                    boolean isInt = method.getParameterTypes()[i] == int.class;
                    args[i] = isInt ? Integer.valueOf(words[i + 1]) : words[i + 1];
                }
                Object result = method.invoke(activity, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("returned " + result);
                }
            } catch (NumberFormatException e) {
                System.out.println("not a number: " + e.getMessage());
            } catch (InvocationTargetException e) {
                System.out.println("threw " + e.getCause());
            }
            // Stops after the first matching method, even when its arguments failed to parse.
            return;
        }
        System.out.println("MainActivity has no " + words[0] + " with " + (words.length - 1) + " arguments");
    }

    private void report(MainActivity activity) {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MainActivity");
        // Prints only the entries added since the last report.
        for (; logsSeen < logs.size(); logsSeen++) {
            System.out.println("log: " + logs.get(logsSeen).msg);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:" + texts(dialog.getWindow().getDecorView()));
        }
        // Both containers are printed every time, with "empty" when they show no text.
        String top = texts(banner(activity, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        String bottom = texts(banner(activity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        System.out.println("top banner:" + (top.isEmpty() ? " empty" : top));
        System.out.println("bottom banner:" + (bottom.isEmpty() ? " empty" : bottom));
        System.out.println("finishing: " + activity.isFinishing());
    }

    /** The banner container that MainActivity put into the window's root view with this gravity. */
    static View banner(MainActivity activity, int gravity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < root.getChildCount(); i++) {
            // The containers are direct children of the decor view. The cast expects each child to
            // have FrameLayout layout params.
            if (((FrameLayout.LayoutParams) root.getChildAt(i).getLayoutParams()).gravity == gravity) {
                return root.getChildAt(i);
            }
        }
        // Throws rather than returning null, so a missing container fails at once.
        throw new IllegalStateException("no banner container with gravity " + gravity);
    }

    /** The texts that a view and its children show, each in brackets. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Empty texts are skipped, so a container with no banner gives "".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            all.append(" [").append(((TextView) view).getText()).append(']');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
