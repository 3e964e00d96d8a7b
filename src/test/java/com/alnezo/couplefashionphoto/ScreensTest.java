/*
 * Checks the screens that MainActivity hands over to: the frame screen and its save, My Gallery,
 * and the exit prompt. Each test starts from a home screen with both slots filled from the
 * gallery, then follows the intent MainActivity started into the next activity, built with that
 * same intent.
 */
package com.alnezo.couplefashionphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageIO;

/** The screens that MainActivity hands over to: frames, My Gallery and exit. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    MainActivity main;

    @Before
    public void startWithBothImages() {
        // The slots are static, so they are cleared before the picks refill them.
        MainActivity.firstBitmap = null;
        MainActivity.secondBitmap = null;
        main = MainActivityTest.start();
        MainActivityTest.pickFromGallery(main, R.id.btn_start1, "one.jpg");
        // With both slots set, the frame button opens the frame screen rather than asking for an
        // image.
        MainActivityTest.pickFromGallery(main, R.id.btn_start2, "two.jpg");
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if a different screen was started, before building the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    Dual_Photo_Frames_Activity openFrames() {
        main.findViewById(R.id.btn_frame).performClick();
        return next(main, Dual_Photo_Frames_Activity.class);
    }

    @Test
    public void framesShowBothImagesAndSaveThemAsOneJpeg() throws Exception {
        Dual_Photo_Frames_Activity frames = openFrames();
        // assertSame checks that the frame screen shows the very bitmaps held in the slots, not
        // copies.
        assertSame(MainActivity.firstBitmap, shown(frames, R.id.frame_image1));
        assertSame(MainActivity.secondBitmap, shown(frames, R.id.frame_image2));

        frames.findViewById(R.id.btn_save).performClick();
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        File[] saved = MyCreationActivity.getCreationFolder().listFiles();
        // One save must leave exactly one file in the creations folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        int border = Dual_Photo_Frames_Activity.BORDER;
        // The saved width is both image widths plus three borders (left, middle and right); with
        // BORDER 20, images 100 and 80 wide give 240.
        assertEquals(MainActivity.firstBitmap.getWidth() + MainActivity.secondBitmap.getWidth() + 3 * border,
                ImageIO.read(saved[0]).getWidth());
    }

    @Test
    public void myGalleryShowsEachSavedCreationAndBackReturnsHome() {
        Dual_Photo_Frames_Activity frames = openFrames();
        frames.findViewById(R.id.btn_save).performClick();
        // createTempFile picks a new name each time, so two saves give two files and the gallery
        // lists two images.
        frames.findViewById(R.id.btn_save).performClick();

        main.findViewById(R.id.btn_mygallery).performClick();
        // Opening My Gallery finishes the home screen, which is why back from the gallery must
        // start MainActivity again.
        assertTrue(main.isFinishing());
        MyCreationActivity gallery = next(main, MyCreationActivity.class);
        assertEquals(2, ((LinearLayout) gallery.findViewById(R.id.creation_list)).getChildCount());

        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        next(gallery, MainActivity.class);
    }

    @Test
    public void backAsksToExitYesClosesNoReturnsHome() {
        main.onBackPressed();
        // Back on the home screen finishes it and opens the exit prompt.
        assertTrue(main.isFinishing());
        ExitActivity exit = next(main, ExitActivity.class);
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());

        // The first exit screen has already finished, so a fresh one is built to test No.
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());
        next(exit, MainActivity.class);
    }
}
