package net.daldedex.portal;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.calsaza.uikit.ui.splash.SplashActivity;

/**
 * The start command (see README): starts the stand-in portal server, then the app's launcher page,
 * or the page named by -Dactivity with the extras of -Dextras (name=value,...; a value that is a
 * whole number is passed as an int), prints the page in front with the texts it shows, taps the
 * views whose texts -Dclick names in turn (default: the privacy dialog's "Agree", the guide's "Skip", then the sample city on the city list the home page opens on a first run), lets the app run
 * for -Dseconds (10) and prints the page in front again. -Dportal.data names another data folder.
 * Not a test: surefire runs it only when asked for by name (-Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        File data = new File(System.getProperty("portal.data", "stubs/portal/data"));
        try (AppDriver app = new AppDriver(data)) {
            System.out.println("Stand-in portal server: " + app.baseUrl());
            String name = System.getProperty("activity", "");
            Class<? extends Activity> page = name.isEmpty() ? SplashActivity.class
                    : (Class<? extends Activity>) Class.forName(name);
            Intent intent = new Intent();
            for (String extra : System.getProperty("extras", "").split(",")) {
                int eq = extra.indexOf('=');
                if (eq > 0) {
                    String key = extra.substring(0, eq);
                    String value = extra.substring(eq + 1);
                    if (value.matches("-?\\d{1,9}")) {
                        intent.putExtra(key, Integer.parseInt(value));
                    } else {
                        intent.putExtra(key, value);
                    }
                }
            }
            if (!name.isEmpty()) {
                // a page other than the splash finds the app config the splash would have stored
                app.storeAppConfig();
            }
            app.start(page, intent);
            String user = System.getProperty("user", "");
            if (!user.isEmpty() && app.signIn(user)) {
                System.out.println("Signed in as " + user);
            }
            long seconds = Long.parseLong(System.getProperty("seconds", "10"));
            print(app);
            for (String text : System.getProperty("click", "Agree,Skip,示例市").split(",")) {
                if (!text.isEmpty() && app.runUntil(() -> app.click(text), seconds * 1000)) {
                    System.out.println("Tapped \"" + text + "\"");
                }
            }
            app.run(seconds * 1000);
            print(app);
        }
    }

    private static void print(AppDriver app) {
        Activity front = app.front();
        System.out.println("Page in front: " + (front == null ? "none" : front.getClass().getName()));
        for (String text : app.visibleTexts()) {
            System.out.println("  " + text);
        }
    }
}
