package brivotor.general.apps;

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

import brivotor.general.apps.ui.activity.core.CoreHomeActivity;

/**
 * The start command (see README): runs the app from its launcher against the local stand-in
 * server, prints the texts the home screen shows and saves a screenshot to
 * target/general-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGeneral {
    @Test
    public void start() throws Exception {
        CoreHomeActivity home = AppRun.start();
        View root = home.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        AppRun.visibleTexts(root, texts);
        System.out.println("general shows: " + texts);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/general-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
