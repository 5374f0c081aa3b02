package com.bj.ruiqi.icpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bj.ruiqi.icpos.activity.LogInActivity;
import com.bj.ruiqi.icpos.activity.WelcomeActivity;
import com.bj.ruiqi.icpos.http.AsyncHttpManager;
import com.bj.ruiqi.icpos.server.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the server replacement and the launcher activity under Robolectric,
 * prints every screen the program opens (activity and texts) and saves a screenshot of each in
 * target/screens. With -Dphone and -Dpassword it signs in on the login screen.
 * Run: mvn -q test -Dtest=Launch -Dphone=13800000001 -Dpassword=123456
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    private int shown;

    @Test
    public void run() throws Exception {
        ShopServer server = ShopServer.start(0);
        AsyncHttpManager.setBaseUrl(server.baseUrl());
        try {
            Activity screen = show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            screen = show(open(screen));
            String phone = System.getProperty("phone");
            if (screen instanceof LogInActivity && phone != null) {
                AppTestBase.type(screen, R.id.et_number, phone);
                AppTestBase.type(screen, R.id.et_password, System.getProperty("password", ""));
                AppTestBase.click(screen, R.id.bt_login);
                screen = show(open(screen));
            }
        } finally {
            server.stop();
        }
    }

    private Activity open(Activity from) throws Exception {
        Intent intent = AppTestBase.nextScreen(from);
        ComponentName name = intent.getComponent();
        Class<? extends Activity> screen = Class.forName(name.getClassName()).asSubclass(Activity.class);
        return AppTestBase.start(screen, intent);
    }

    /** Lets the screen load what it asks the server for, then prints and draws it. */
    private Activity show(Activity screen) throws Exception {
        long until = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View decor = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppTestBase.texts(decor));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, (++shown) + "-" + screen.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   screenshot " + png.getPath());
        return screen;
    }
}
