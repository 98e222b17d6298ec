package ru.alvario.nail.studio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ru.alvario.nail.studio.ui.home.HomeActivity;

/**
 * The README's start, not a test (surefire leaves it out unless named with -Dtest=StartApp): the
 * server replacement, then HomeActivity under Robolectric against it, and a PNG of the first
 * screen in target/first-screen.png. The replacement's SMS codes go to target/sms.log.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp extends AppTest {

    @Override
    protected File smsLogFile() {
        return new File("target/sms.log");
    }

    @Test
    public void start() throws Exception {
        System.out.println("Server replacement at " + server.getBaseUrl() + ", SMS codes in " + smsLog);
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        Thread.sleep(500);
        waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen: " + png.getAbsolutePath());
    }
}
