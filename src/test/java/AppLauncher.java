/*
 * Drives the app in a loop of 20 ms steps. Each step advances the Robolectric main looper, sleeps
 * the same real time, and then taps, answers a pending permission request and follows a newly
 * started activity, all against the current top activity. The tap text is cleared after its one
 * click. top is replaced each time an explicit intent is followed, so later steps and the final
 * screenshot target the newest screen.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start of the app under Robolectric (not a test; README's run command): boots the manifest's
 * application and launcher activity as Android would, runs the main looper in real time, follows
 * started activities, can tap a view by its text and saves a screenshot of the top window.
 * System properties: run.seconds (how long), run.tap (text of the view to tap, once it shows),
 * run.screenshot (PNG path), run.grant (the answer to a permission request, default true).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // The defaults are 10 seconds, no tap, target/screenshot.png and grant. A non-numeric
        // run.seconds throws here.
        long seconds = Long.parseLong(System.getProperty("run.seconds", "10"));
        String tap = System.getProperty("run.tap", "");
        String screenshot = System.getProperty("run.screenshot", "target/screenshot.png");
        boolean grant = Boolean.parseBoolean(System.getProperty("run.grant", "true"));

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity top = start(launch);
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock 20 ms and runs the tasks due by then, and the sleep
            // keeps that clock near wall time. So a 10 s run makes at most about 500 steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            if (!tap.isEmpty()) {
                View view = find(windowOf(top), tap);
                if (view != null) {
                    System.out.println("AppLauncher: tap \"" + tap + "\"");
                    view.performClick();
                    tap = "";
                }
            }
            // Activity.requestPermissions starts this action for a result, so answering it here
            // takes the place of the system dialog. Other for-result starts are left alone.
            ShadowActivity.IntentForResult asked = shadowOf(top).getNextStartedActivityForResult();
            if (asked != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.intent.getAction())) {
                answer(top, asked.intent, grant);
            }
            Intent next = shadowOf(top).getNextStartedActivity();
            // Intents without a component are skipped. The previous activity is left running
            // rather than finished.
            if (next != null && next.getComponent() != null) {
                System.out.println("AppLauncher: start " + next.getComponent().getClassName());
                top = start(next);
            }
        }
        System.out.println("AppLauncher: top activity " + top.getClass().getName());
        save(top, screenshot);
    }

    /** Answers a permission request as the user would on the system dialog. */
    private void answer(Activity activity, Intent request, boolean grant) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every name gets the same answer. The result code is RESULT_OK either way, since a denial
        // travels in the results array.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting on the application shadow also makes later permission checks pass, not just
            // this callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        System.out.println("AppLauncher: " + (grant ? "grant " : "deny ") + Arrays.toString(names));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The showing dialog's window over the activity, else the activity's own. */
    private View windowOf(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, and if it was dismissed the activity's window is
        // used.
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    private View find(View view, String text) {
        // Searches depth-first in child order. The whole text must match exactly, and the view and
        // its ancestors must be visible.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void save(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        View window = windowOf(activity);
        if (window != decor) {
            // The dialog window is painted centred over the activity. Example: the 360x640 dp
            // xhdpi screen gives a 720x1280 px decor, and a 600x400 dialog is shifted by (60,
            // 440).
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppLauncher: screenshot " + path + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
