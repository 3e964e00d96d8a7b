/*
 * Drives MainActivity under Robolectric through its home screen: start-up state, the two image
 * slots filled from camera, gallery or a content provider, the frame button's checks, the
 * more-apps grid and the menu links. The image slots are static fields on MainActivity, so every
 * test starts by clearing them. The helpers build on each other: start gives a settled activity,
 * pick clicks a slot button and chooses from the picker dialog, and pickFromGallery answers that
 * chooser with a media-store entry. ScreensTest reuses start and pickFromGallery to reach the
 * later screens.
 */
package com.alnezo.couplefashionphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void clearSlots() {
        // The slots are static and outlive any single activity, so a bitmap left by an earlier
        // test would break the assertNull checks below.
        MainActivity.firstBitmap = null;
        MainActivity.secondBitmap = null;
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever is queued on the main looper, so work posted during start-up has happened
        // before a test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String fontOf(TextView view) {
        Typeface typeface = view.getTypeface();
        // The shadow keeps the family name the typeface was created with, which the tests compare
        // against the asset font name.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    /** Clicks a slot button, checks the picker dialog, and picks Camera (0) or Gallery (1). */
    static ShadowActivity.IntentForResult pick(MainActivity activity, int button, int item) {
        activity.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Image", shadowOf(dialog).getTitle());
        // Checks that Camera is item 0, which is why callers pass 0 for camera and 1 for gallery.
        assertEquals("Camera", shadowOf(dialog).getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(item);
        // The picker answers by starting an activity for a result; returning it lets the caller
        // check the intent and later deliver a result to it.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** A plain JPEG of the given size, as a camera or a cloud provider would give it. */
    static byte[] photo(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank black image is enough, because the tests only check the decoded size and where
        // the bitmap came from.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** Picks a new gallery image named name; the media provider gives its "_data" path. */
    static void pickFromGallery(MainActivity activity, int button, String name) {
        ShadowActivity.IntentForResult chooser = pick(activity, button, 1);
        // Gallery picks use request code 1 and camera picks use 0, so the result handler can tell
        // them apart.
        assertEquals(1, chooser.requestCode);
        // The started intent is a chooser; the actual pick request is wrapped inside it as
        // EXTRA_INTENT.
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", target.getType());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting a row gives a content Uri whose "_data" path holds the display name, which
        // tests later find in the bitmap's source path.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Delivers the Uri as if the user had chosen it, sending the result back to the chooser
        // intent that was started.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void homeScreenOpensOnlineWithTitleFontGridAndPermissionRequest() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(Helper.FontStyle, fontOf((TextView) toolbar.findViewById(R.id.toolbar_title)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
        // The permission request sent at start-up must include the camera permission.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        // Finding the rateus item shows that the options menu was inflated into the toolbar.
        assertNotNull(toolbar.getMenu().findItem(R.id.rateus));
    }

    @Test
    public void bannerIsGoneOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the home screen must hide the banner.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void metaFontTextShowsAssetFont() {
        LinearLayout button = start().findViewById(R.id.btn_frame);
        // The first child of the frame button is its label, which must use the asset font.
        assertEquals("font3.ttf", fontOf((TextView) button.getChildAt(0)));
    }

    @Test
    public void image1FromCameraReadsTempJpg() throws Exception {
        MainActivity activity = start();
        ShadowActivity.IntentForResult camera = pick(activity, R.id.btn_start1, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(0, camera.requestCode);
        // The camera is told to write to temp.jpg in external storage; the test writes that file
        // itself before delivering the result.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        assertEquals(Uri.fromFile(temp), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.write(temp.toPath(), photo(4000, 3000));

        // Camera results carry no data intent; the image is read from the output file instead.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(temp.getAbsolutePath(), shadowOf(MainActivity.firstBitmap).getCreatedFromPath());
        // A 4000-pixel-wide photo is expected to come back 1000 wide, a quarter of its width.
        assertEquals(1000, MainActivity.firstBitmap.getWidth());
        assertNotNull(((ImageView) activity.findViewById(R.id.image1)).getDrawable());
        assertNull(MainActivity.secondBitmap);
    }

    @Test
    public void image1FromGalleryUsesDataColumnPath() {
        MainActivity activity = start();
        pickFromGallery(activity, R.id.btn_start1, "one.jpg");
        assertTrue(shadowOf(MainActivity.firstBitmap).getCreatedFromPath().contains("/Pictures/one"));
        assertNotNull(((ImageView) activity.findViewById(R.id.image1)).getDrawable());
    }

    @Test
    public void image1FromProviderWithoutDataColumnIsReadFromItsContent() throws Exception {
        MainActivity activity = start();
        ShadowActivity.IntentForResult chooser = pick(activity, R.id.btn_start1, 1);
        // A Uri from an unknown provider has no "_data" column, so the activity can only get the
        // image from the Uri's own stream.
        Uri cloud = Uri.parse("content://cloud.photos/1");
        // Registering the stream gives the content resolver the bytes for that Uri.
        shadowOf(activity.getContentResolver()).registerInputStream(cloud, new ByteArrayInputStream(photo(3000, 2000)));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(cloud));
        // The 3000-wide picture is expected back at 750, the same quarter as the camera case.
        assertEquals(750, MainActivity.firstBitmap.getWidth());
        assertNotNull(((ImageView) activity.findViewById(R.id.image1)).getDrawable());
    }

    @Test
    public void image2FillsSecondSlotOnly() {
        MainActivity activity = start();
        pickFromGallery(activity, R.id.btn_start2, "two.jpg");
        assertTrue(shadowOf(MainActivity.secondBitmap).getCreatedFromPath().contains("/Pictures/two"));
        assertNotNull(((ImageView) activity.findViewById(R.id.image2)).getDrawable());
        // Filling the second slot must leave the first one empty.
        assertNull(MainActivity.firstBitmap);
    }

    @Test
    public void closedPickerChangesNothing() {
        MainActivity activity = start();
        ShadowActivity.IntentForResult chooser = pick(activity, R.id.btn_start1, 1);
        // A cancelled picker must leave both the slot and its preview empty.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(MainActivity.firstBitmap);
        assertNull(((ImageView) activity.findViewById(R.id.image1)).getDrawable());
    }

    @Test
    public void framesAskForMissingImagesThenOpen() {
        MainActivity activity = start();
        View frame = activity.findViewById(R.id.btn_frame);
        // The missing images are reported in order: image 1 first, then image 2, and only when
        // both are set does the frame screen start.
        frame.performClick();
        assertEquals("Please select Image1", ShadowToast.getTextOfLatestToast());
        pickFromGallery(activity, R.id.btn_start1, "one.jpg");
        frame.performClick();
        assertEquals("Please select Image2", ShadowToast.getTextOfLatestToast());
        pickFromGallery(activity, R.id.btn_start2, "two.jpg");
        frame.performClick();
        assertEquals(Dual_Photo_Frames_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsGridOpensLinkOrToastsWithoutMarket() {
        MainActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Eighteen entries laid out three per row.
        assertEquals(18, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The view holder exists only because start already laid out the grid.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(1);
        TextView name = holder.itemView.findViewById(R.id.country_name);
        assertEquals("3D Birds Live Wallpaper", name.getText().toString());
        // Grid labels get the same typeface as the title.
        assertEquals(Helper.FontStyle, fontOf(name));

        holder.itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Clicking an entry opens its own link from the item list.
        assertEquals(MainActivity.getAllItemList().get(1).getLink(), view.getDataString());

        // From here on, starting an activity that nothing can handle throws, which takes the click
        // down its failure path to the toast; the expected text begins with a space.
        shadowOf(activity.getApplication()).checkActivities(true);
        holder.itemView.performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuSharesAndOpensStorePages() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.shareapp);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the share prompt followed directly by the app's store link.
        assertEquals(Helper.share_string + Helper.app_link, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.moreapp);
        // More apps opens the maker's page, and rate us opens the app's own page.
        assertEquals(Helper.account_string, shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.rateus);
        assertEquals(Helper.app_link, shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity.getApplication()).checkActivities(true);
        // Rate us falls back to the same toast when no store app can take the link.
        shadowOf(activity).clickMenuItem(R.id.rateus);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
