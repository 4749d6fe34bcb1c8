/*
 * Runs the app as a scripted session from the command line. main() hands its arguments to run()
 * through a system property, starts the feed server and runs this class with JUnit. run() replays
 * the steps one by one and calls show() after each. show() prints the top screen and any intents
 * sent outside the app, then draws the window and any open dialog into a PNG.
 */
package com.elberia.predalpha.elberia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import webstub.FeedServer;

/**
 * Starts the app under Robolectric, its host here, as a user would: the application from the
 * manifest, the launcher's splash, then Home. Each argument is the next step, followed into the
 * screen that it opens: a text to tap (a Home row, a button, an options item, a list row),
 * "back", "rotate" (the top screen made anew, as on turning the device), "wait=SECONDS",
 * "type=ID=TEXT", "pick=ID=ITEM", "item=ID=POSITION" (a row of a list or grid),
 * "seek=ID=PROGRESS", "date=YYYY-MM-DD" (in the date picker that shows) or "location=LAT,LNG" (a
 * GPS fix). After each step it prints what the screen shows and saves a PNG of it under
 * target/screens. The web feeds come from the local stand-in server (stubs/web), started on its
 * sample folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnit starts the test, so the arguments travel through a system property, joined with
        // newlines here and split again in run().
        System.setProperty("start.args", String.join("\n", args));
        FeedServer.start(new File("stubs/web/feeds"));
        // Runs run() as an ordinary JUnit test under the Robolectric runner.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.out.println(result.wasSuccessful() ? "Start: done" : "Start: failed");
        // The app's looper and image threads would keep the JVM running
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppHost host = AppHost.launch();
        int step = 0;
        show(host, step, "start");
        String args = System.getProperty("start.args", "");
        // An empty property means no steps, since "".split would give one empty step to tap.
        for (String arg : args.isEmpty() ? new String[0] : args.split("\n")) {
            // The limit of 3 keeps any later "=" in the last part, e.g. "type=etName=a=b" types
            // "a=b"; a word without "=" arrives as kv[0] alone.
            String[] kv = arg.split("=", 3);
            switch (kv[0]) {
                case "back": host.back(); break;
                case "rotate": host.rotate(); break;
                // E.g. "wait=5" settles for 5000 ms.
                case "wait": host.settle(Long.parseLong(kv[1]) * 1000); break;
                case "type": host.type(kv[1], kv[2]); break;
                case "pick": host.pick(kv[1], kv[2]); break;
                case "item": host.item(kv[1], Integer.parseInt(kv[2])); break;
                case "seek": host.seek(kv[1], Integer.parseInt(kv[2])); break;
                case "date":
                    String[] d = kv[1].split("-");
                    host.date(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
                    break;
                case "location":
                    String[] ll = kv[1].split(",");
                    host.location(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
                    break;
                // Any other argument, "=" included, is tapped as a whole text and then given two
                // seconds to settle.
                default: host.tap(arg); host.settle(2000);
            }
            show(host, ++step, arg);
        }
    }

    private static void show(AppHost host, int step, String what) throws Exception {
        System.out.println("=== " + step + ". " + what + " -> " + host.top().getClass().getSimpleName() + ": " + host.top().getTitle());
        for (android.content.Intent intent : host.external) System.out.println("  (opened outside the app: " + intent.getDataString() + ")");
        // Cleared so that each step lists only the intents it sent.
        host.external.clear();
        for (String line : host.texts()) System.out.println("  " + line);
        View screen = host.top().getWindow().getDecorView();
        // A window not yet laid out has width 0, which Bitmap.createBitmap rejects, so no picture
        // is saved.
        if (screen.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (host.dialog() != null) {
            View dialog = host.dialog().getWindow().getDecorView();
            // The dialog is centred: e.g. a 900-wide dialog over a 1080-wide screen is drawn 90
            // pixels in.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        File file = new File("target/screens/" + step + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (screen saved to " + file + ")");
    }
}
