/*
 * Drives the app with its own back stack of activity controllers. launch builds the splash screen
 * from the launch intent, and every action then ends in settle. settle moves the main looper clock
 * in 20 ms steps and calls follow after each step. follow builds the activities that the top one
 * starts, tears down finished ones, and hands a result to its caller once that caller is on top
 * again. Lookups by text search the showing dialog first, then the options menu, then the content
 * view.
 */
package com.elberia.predalpha.elberia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The host's part under Robolectric, as a device would play it: it launches the app from its
 * launcher activity, lets time pass, follows the activities that the app starts, hands results
 * back, taps what a user would tap, and reads what the screen shows. It supplies no class, layout
 * or data of the app.
 */
public class AppHost {
    /**
     * Controllers in start order; the last one is the top activity.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The IntentForResult that opened each activity, whose requestCode is sent back with that
     * activity's result.
     */
    private final Map<Activity, ShadowActivity.IntentForResult> startedBy = new HashMap<>();
    /**
     * The receiver of each activity's result, or null when it was started with a negative
     * requestCode, as plain startActivity does.
     */
    private final Map<Activity, Activity> resultTo = new HashMap<>();
    /**
     * Finished activities keyed by the receiver of their result, kept until that receiver is on
     * top again.
     */
    private final Map<Activity, Activity> results = new HashMap<>();
    /** Intents that the app sent outside itself, such as a web link. */
    public final List<Intent> external = new ArrayList<>();

    /** Starts the app from its launcher, as a tap on its icon, and lets the splash pass. */
    public static AppHost launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Location permissions and an enabled GPS provider are set up front, so the app's location
        // code runs as on a device with location on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A browser on the device, for the web links that the app opens
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // Matches VIEW intents for http and https, so a lookup for a web link resolves; the link
        // itself only lands in external, through open.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);

        AppHost host = new AppHost();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, postCreate and resume, then makes the activity visible.
        host.stack.add(Robolectric.buildActivity(SplashScreen.class, main).setup());
        host.settle(800);
        return host;
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Lets the given time pass on the main thread, in real time too for the background work, and
     * then as long as background tasks still run (ten seconds at most).
     */
    public void settle(long millis) {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Runs until millis pass, then keeps going while a task is active or queued, but never
        // past millis plus 10 s; settle(400) takes 20 steps at least and 520 at most.
        for (long t = 0; t < millis || (t < millis + 10000 && tasks.getActiveCount() + tasks.getQueue().size() > 0); t += 20) {
            // Advances the main looper's clock by 20 ms, running every message due within it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            try {
                // The real sleep gives background threads time to progress, since the looper clock
                // is not wall time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Runs what is due now, including work that background tasks posted back, and then follows
        // once more.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    public void settle() {
        settle(400);
    }

    /** Taps what shows this text: in a dialog, in the options menu, or on the screen. */
    public void tap(String text) {
        press(text);
        settle();
    }

    /** Taps what shows this text and lets no time pass. */
    public void press(String text) {
        View target = dialog() != null ? find(dialog().getWindow().getDecorView(), text) : null;
        if (target == null) {
            // A fresh RoboMenu is filled through onCreateOptionsMenu on every press, so the items
            // match the current menu; a title match calls onOptionsItemSelected directly.
            RoboMenu menu = new RoboMenu(top());
            top().onCreateOptionsMenu(menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (text.equals(String.valueOf(item.getTitle()))) {
                    top().onOptionsItemSelected(item);
                    return;
                }
            }
            // The text must equal a view's whole text or its content description.
            target = find(content(), text);
        }
        if (target == null) throw new AssertionError("Nothing shows \"" + text + "\" on " + texts());
        click(target);
    }

    /** Turns the device: the top activity is destroyed and made anew, as on a rotation. */
    public void rotate() {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        Activity old = controller.get();
        controller.recreate().visible();
        // The maps are keyed by activity instance, so their entries move from the old instance to
        // the new one.
        startedBy.put(controller.get(), startedBy.remove(old));
        resultTo.put(controller.get(), resultTo.remove(old));
    }

    private static void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A row of a list or grid is tapped as an item click of its AdapterView; a Spinner is
            // skipped, so the walk goes on up to the spinner itself.
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            // Otherwise the first clickable view on the way up takes the click, so a tap on a
            // label inside a button reaches the button.
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("Cannot tap " + view);
    }

    public void back() {
        if (dialog() != null) dialog().cancel();
        else top().onBackPressed();
        settle();
    }

    public View view(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        // The dialog is searched first, and the activity is the fallback when the dialog lacks the
        // id.
        View v = dialog() != null ? dialog().findViewById(id) : null;
        return v != null ? v : top().findViewById(id);
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        settle(100);
    }

    public void seek(String idName, int progress) {
        ((SeekBar) view(idName)).setProgress(progress);
        settle(100);
    }

    /** Chooses the item of a spinner that shows this text. */
    public void pick(String idName, String text) {
        Spinner spinner = (Spinner) view(idName);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each item's view is built anew from the adapter, and the text must equal one of the
            // strings it shows.
            if (texts(spinner.getAdapter().getView(i, null, spinner)).contains(text)) {
                spinner.setSelection(i);
                settle(200);
                return;
            }
        }
        throw new AssertionError("No item \"" + text + "\" in " + idName);
    }

    /** Taps the row at this position of a list or grid. */
    public void item(String idName, int position) {
        AdapterView<?> list = (AdapterView<?>) view(idName);
        // getChildAt counts only laid-out rows, so the position is shifted by the first visible
        // one: with row 3 at the top, position 5 is child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Sets the date of the date picker that shows, and confirms it. */
    public void date(int year, int month, int day) {
        ((DatePickerDialog) dialog()).updateDate(year, month - 1, day);
        // month - 1 is passed because updateDate counts months from 0; the dialog's OK button is
        // then tapped by its text.
        tap("OK");
    }

    /** A location fix from the device's GPS. */
    public void location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) top().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        settle();
    }

    public Dialog dialog() {
        // Only the most recently created dialog is checked, and only while it is showing.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public View content() {
        return top().findViewById(android.R.id.content);
    }

    /** What the screen shows: the dialog's texts first, then the activity's. */
    public List<String> texts() {
        List<String> lines = new ArrayList<>();
        if (dialog() != null) lines.addAll(texts(dialog().getWindow().getDecorView()));
        lines.addAll(texts(content()));
        return lines;
    }

    public static List<String> texts(View root) {
        List<String> lines = new ArrayList<>();
        collect(root, lines);
        return lines;
    }

    private static void collect(View v, List<String> lines) {
        // A hidden or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        String state = v.isEnabled() ? "" : " (disabled)";
        // CompoundButton and EditText are tested before TextView because both extend it, and each
        // gets its own bracketed form, such as "[on] Label".
        if (v instanceof CompoundButton) {
            lines.add("[" + (((CompoundButton) v).isChecked() ? "on" : "off") + "] " + ((TextView) v).getText() + state);
        } else if (v instanceof EditText) {
            lines.add("[" + idName(v) + "] " + ((TextView) v).getText());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            lines.add(((TextView) v).getText() + state);
        } else if (v instanceof ImageView && v.getContentDescription() != null) {
            lines.add("[" + v.getContentDescription() + "]" + state);
        } else if (v instanceof SeekBar) {
            // SeekBar extends ProgressBar and is tested first, so a bar at 30 of 100 reads "[name
            // 30/100]".
            lines.add("[" + idName(v) + " " + ((SeekBar) v).getProgress() + "/" + ((SeekBar) v).getMax() + "]");
        } else if (v instanceof ProgressBar && ((ProgressBar) v).isIndeterminate()) {
            lines.add("[loading]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), lines);
        }
    }

    private static String idName(View v) {
        return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
    }

    private static View find(View v, String text) {
        // The search is depth-first in child order, and the first visible match wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if ((v instanceof TextView && text.equals(((TextView) v).getText().toString()))
                || text.equals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Opens what the top activity started, then closes it if it finished; a result waits for its
     * activity to come back to the top, as on a device.
     */
    private void follow() {
        // Repeats until a round neither opens nor closes anything, since either one changes which
        // activity is on top.
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            Activity top = top();
            // Each call consumes the started intent, so nothing is opened twice.
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            changed = next != null || top.isFinishing();
            if (next != null) open(next, top);
            // Here the local top is the activity under any new one, so a splash that starts the
            // next screen and finishes is closed as a covered activity.
            if (top.isFinishing()) close(top);
        }
    }

    private void close(Activity done) {
        boolean wasTop = top() == done;
        ActivityController<? extends Activity> controller = null;
        for (ActivityController<? extends Activity> c : stack) if (c.get() == done) controller = c;
        stack.remove(controller);
        controller.pause().stop().destroy();
        // Example: A starts B with request code 7, and B sets a result and finishes. results then
        // maps A to B, and since B was on top, A receives code 7 with B's result code and data
        // below.
        Activity target = resultTo.get(done);
        if (target != null && !target.isFinishing()) results.put(target, done);
        // When a covered activity closes, or the last one does, nothing comes back to the front.
        if (!wasTop || stack.isEmpty()) return;
        Activity back = top();
        // The result is delivered before restart and resume, the order a device uses.
        Activity from = results.remove(back);
        if (from != null) {
            ReflectionHelpers.callInstanceMethod(Activity.class, back, "dispatchActivityResult",
                    ClassParameter.from(String.class, null), ClassParameter.from(int.class, startedBy.get(from).requestCode),
                    ClassParameter.from(int.class, shadowOf(from).getResultCode()),
                    ClassParameter.from(Intent.class, shadowOf(from).getResultIntent()), ClassParameter.from(String.class, "result"));
        }
        stack.get(stack.size() - 1).restart().resume();
    }

    private void open(ShadowActivity.IntentForResult next, Activity from) {
        ComponentName component = next.intent.getComponent();
        // An intent without a component, or one for another package, is only recorded in external.
        if (component == null || !component.getPackageName().equals(from.getPackageName())) {
            external.add(next.intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
        // A finishing activity below is neither paused nor stopped, since close tears it down.
        boolean covered = !below.get().isFinishing();
        // The covered activity pauses before the new one is set up and stops after it, as on a
        // device.
        if (covered) below.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next.intent).setup();
        if (covered) below.stop();
        stack.add(controller);
        startedBy.put(controller.get(), next);
        // A negative request code means no result is expected, so no receiver is stored.
        resultTo.put(controller.get(), next.requestCode >= 0 ? from : null);
    }
}
