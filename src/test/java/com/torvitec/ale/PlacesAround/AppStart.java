/*
 * Runs the app interactively: main runs this class under JUnit, and its one test seeds the service
 * address and the device position, starts MainActivity, then reads commands until input ends. Open
 * activities form a stack whose top is the current screen, and a showing dialog takes precedence
 * when views are found or printed. After every command, follow runs any service the top activity
 * started and pushes any activity it started, then print dumps the visible text. The session ends
 * on end of input, on quit, or when back empties the stack.
 */
package com.torvitec.ale.PlacesAround;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's start: MainActivity under Robolectric, the app's host here, driven by commands read on
 * standard input; the screen is printed after each one. -Dplaces_url sets the places service's
 * address, -Dposition=lat,lng the device's position (granted to the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppStart {
    /**
     * The newest activity is on top, and peek gives the screen that commands act on.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * The last toast printed, kept so the same toast is not printed again after every command.
     */
    private Toast toast;

    public static void main(String[] args) {
        // Exit status is 0 only when the test passed. An exception from any command fails it and
        // gives 1.
        System.exit(new JUnitCore().run(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The address is overridden only when the property is given. commit writes synchronously,
        // so the activity started below already sees it.
        if (System.getProperty("places_url") != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("places_url", System.getProperty("places_url")).commit();
        }
        // Defaults to the position AppTestBase uses. A value such as 40.7,-74.0 splits into the
        // two numbers.
        String[] position = System.getProperty("position", "32.0853,34.7818").split(",");
        AppTestBase.placeDevice(app, Double.parseDouble(position[0]), Double.parseDouble(position[1]));
        screens.push(AppTestBase.start());
        System.out.println("Commands: search <keyword>, click <text>, hold <text>, menu <item>, back, restart, quit");
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !screens.isEmpty(); ) {
            // Splits at the first space only, so "click Central Coffee" keeps "Central Coffee"
            // whole as the argument.
            String[] command = line.trim().split(" ", 2);
            String argument = command.length > 1 ? command[1] : "";
            switch (command[0]) {
                case "search":
                    ((SearchView) screens.peek().findViewById(R.id.searchViewWeb)).setQuery(argument, true);
                    break;
                case "click":
                    // find throws when no view shows this exact text, which ends the session.
                    click(find(argument));
                    break;
                case "hold":
                    View view = find(argument);
                    // Climbs from the matched text to the nearest ancestor that takes a long
                    // press, such as the list row holding the name.
                    while (!view.isLongClickable()) {
                        view = (View) view.getParent();
                    }
                    view.performLongClick();
                    break;
                case "menu":
                    AppTestBase.options(screens.peek(), argument);
                    break;
                case "back":
                    // A showing dialog is cancelled first. Only without one does back finish and
                    // pop the top activity, and an empty stack then stops the loop.
                    if (dialog() != null) {
                        dialog().cancel();
                    } else {
                        screens.pop().finish();
                    }
                    break;
                case "restart":
                    // The old activities are dropped from the stack without being finished. The
                    // fresh MainActivity shows what was stored before.
                    screens.clear();
                    screens.push(AppTestBase.start());
                    break;
                case "quit":
                    return;
                default:
                    System.out.println("? " + line);
            }
            // Runs after every command, unknown ones included.
            follow();
            print();
        }
    }

    /** Runs the services and opens the screens that the last command started. */
    private void follow() throws Exception {
        // Idles first so work posted by the command, such as a submit, has run before started
        // services are looked for.
        AppTestBase.idle();
        // Each recorded service intent runs synchronously on this thread. The idle after each one
        // lets its results reach the screen before the next.
        for (Intent service; !screens.isEmpty() && (service = shadowOf(screens.peek()).getNextStartedService()) != null; ) {
            Robolectric.buildIntentService(SearchIntentService.class, service).create().handleIntent();
            AppTestBase.idle();
        }
        // Started activities are opened in order. Each one pushed becomes the top, and the next
        // pass reads that new top's own starts.
        for (Intent next; !screens.isEmpty() && (next = shadowOf(screens.peek()).getNextStartedActivity()) != null; ) {
            // An intent without a component, such as the share chooser, is printed with its
            // wrapped intent's text instead of being opened.
            if (next.getComponent() == null) {
                System.out.println("Started " + next + " with " + next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
                        .getStringExtra(Intent.EXTRA_TEXT));
            } else {
                // The target class is set up through resume with the intent, so it sees the extras
                // the starter put in.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(type, next).setup().get());
                AppTestBase.idle();
            }
        }
    }

    /**
     * The latest dialog counts only while it is showing; a dismissed one counts as none.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View top() {
        // The shown dialog's window, else the top activity's, so find and print see what is in
        // front.
        return (dialog() != null ? dialog().getWindow() : screens.peek().getWindow()).getDecorView();
    }

    private View find(String text) {
        View view = find(top(), text);
        if (view == null) {
            throw new IllegalArgumentException("Nothing shows " + text);
        }
        return view;
    }

    /**
     * Depth-first, in child order, returning the first match. The whole text must match, so
     * "Central" does not find "Central Coffee".
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap: an item of a list, or the first clickable view that holds this one. */
    private static void click(View view) {
        // Walks up while the parent is a View. If any ancestor sits directly in an AdapterView,
        // that list gets an item click at the ancestor's position instead of a plain click.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Otherwise the nearest clickable ancestor is clicked.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private void print() {
        // Compared by identity, so a new toast with the same text still prints.
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (screens.isEmpty()) {
            return;
        }
        System.out.println("== " + screens.peek().getClass().getSimpleName() + (dialog() != null ? " (dialog)" : "") + " ==");
        print(top());
    }

    private static void print(View view) {
        // Invisible or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
