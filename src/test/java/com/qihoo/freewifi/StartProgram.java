package com.qihoo.freewifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program as a user would: the manifest's Application, then its launcher activity
 * (or -Dstart.activity=CLASS with -Dstart.extras=key=value,key=value), and goes on from screen
 * to screen as the app starts them, writing each screen as a PNG and its visible texts under
 * target/screens/ (or the -Dbuild.dir folder's). -Dstart.taps=id,id,... taps the views with these
 * resource ids in turn, as a user would, on whichever screen is showing. The servers stand-in is
 * given the search hot words, weather and speed-test joke that its Store does not hold by itself.
 * Run: mvn test -Dtest=StartProgram -Dstart.taps=button,tab_lobby,tab_mine
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    private static final File OUT = new File(System.getProperty("build.dir", "target"), "screens");

    @Test
    public void start() throws Exception {
        hotspot.Store store = hotspot.HotspotServer.start().store();
        synchronized (store) {
            store.hotwords.add("免费WiFi");
            store.hotwords.add("附近美食");
            store.weather.put("temperature", "21");
            store.weather.put("info", "晴");
            store.weather.put("img", "http://img.example/weather/sunny.png");
            store.joke = "测速的时候，时间过得特别快。";
        }
        OUT.mkdirs();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent;
        String activity = System.getProperty("start.activity", "");
        if (activity.isEmpty() || activity.startsWith("$")) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setClassName(context, activity);
        }
        String extras = System.getProperty("start.extras", "");
        if (!extras.isEmpty() && !extras.startsWith("$")) {
            for (String pair : extras.split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv[1].equals("true") || kv[1].equals("false")) {
                    intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
                } else if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        String taps = System.getProperty("start.taps", "");
        String[] tapIds = taps.isEmpty() || taps.startsWith("$") ? new String[0] : taps.split(",");
        int tap = 0;
        Activity shown = null;
        for (int step = 1; step <= 12; step++) {
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                shown = controller.get();
                ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
                snapshot(step, shown);
                intent = next(shown);
            } else if (shown != null && tap < tapIds.length) {
                int id = shown.getResources().getIdentifier(tapIds[tap++], "id", shown.getPackageName());
                View view = shown.findViewById(id);
                System.out.println("tap " + tapIds[tap - 1] + (view == null ? " (not on this screen)" : ""));
                if (view != null) {
                    view.performClick();
                    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
                    intent = next(shown);
                    if (intent == null) {
                        snapshot(step, shown);
                    }
                }
            } else {
                break;
            }
        }
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null && intent.getComponent() != null ? intent : null;
    }

    static void snapshot(int step, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 480;
        int height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String name = String.format("%02d-%s", step, activity.getClass().getSimpleName());
        FileOutputStream png = new FileOutputStream(new File(OUT, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        PrintWriter texts = new PrintWriter(new File(OUT, name + ".txt"), "UTF-8");
        texts(root, texts);
        texts.close();
        System.out.println("screen " + name + (activity.isFinishing() ? " (finishing)" : ""));
    }

    private static void texts(View view, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
