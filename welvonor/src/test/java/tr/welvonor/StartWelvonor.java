package tr.welvonor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tr.welvonor.activity.MainActivity;

/**
 * The start command (see README): runs the app from SplashActivity against the local stand-in
 * server, prints the texts MainActivity shows and saves a screenshot to target/welvonor-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWelvonor {
    @Test
    public void start() throws Exception {
        MainActivity main = AppRun.start();
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        AppRun.visibleTexts(root, texts);
        System.out.println("welvonor shows: " + texts);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/welvonor-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
