package com.ixnoria.vivaone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.ixnoria.vivaone.activity.MainActivity;

/**
 * "Starts" the app in Robolectric: starts the backend stand-in, launches the launcher activity
 * (SplashActivity) and follows it to MainActivity, lets the main looper run, prints the visible texts and writes a PNG. Not matched by surefire's default includes, so it
 * only runs on request: mvn test -Dtest=StartApp, or through main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    String out = System.getProperty("app.screenshot", "target/app.png");
    long seconds = Long.getLong("app.seconds", 3);
    Backend.start();
    // the launcher SplashActivity stores what the screens read, then opens MainActivity
    try (ActivityController<MainActivity> c = Backend.launch()) {
      Activity a = c.get();
      // network answers arrive in real time on io threads: run the looper alongside them
      for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; Thread.sleep(50)) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      }
      System.out.println("[app] " + a.getApplication().getClass().getName() + " / " + a.getClass().getName()
          + " resumed; title=" + a.getTitle());
      dump(a.getWindow().getDecorView(), "");
      View decor = a.getWindow().getDecorView();
      Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      decor.draw(new Canvas(bmp));
      try (OutputStream os = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
      System.out.println("[app] screenshot: " + out);
    }
  }

  static void dump(View v, String indent) {
    if (v instanceof TextView && ((TextView) v).getText().length() > 0)
      System.out.println("[app] " + indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
  }

  /** Plain main(): runs the Robolectric runner through JUnitCore, no test framework plugin involved. */
  public static void main(String[] args) {
    Result r = new JUnitCore().run(StartApp.class);
    for (Failure f : r.getFailures()) System.err.println(f.getTrace());
    if (!Boolean.getBoolean("app.noExit")) System.exit(r.wasSuccessful() ? 0 : 1);
    if (!r.wasSuccessful()) throw new IllegalStateException("app failed to start");
  }
}
