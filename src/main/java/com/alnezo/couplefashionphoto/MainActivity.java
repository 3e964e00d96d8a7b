/*
 * Main screen that fills two image slots from the camera or the gallery, then opens the frames
 * screen once both are set. Slot 1 is reached through one interstitial ad and slot 2 directly;
 * either way pickingFirstImage is set before the Camera/Gallery dialog opens, and onActivityResult
 * reads it later to choose which slot the decoded image fills. Decoded images go into the static
 * fields firstBitmap and secondBitmap, so a slot filled earlier stays set while the process lives.
 * The frame button checks both slots and passes through a second interstitial. The screen also
 * shows a banner ad when online, a three-column grid of other apps, and share, more-apps and rate
 * menu items.
 */
package com.alnezo.couplefashionphoto;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * URI returned by the gallery picker for the latest gallery result, reused in the same branch
     * to resolve a path and decode.
     */
    Uri selectedUri;
    /**
     * Image from the latest decode; each result branch copies it into firstBitmap or secondBitmap.
     */
    static Bitmap currentBitmap;
    static Bitmap secondBitmap;
    static Bitmap firstBitmap;
    /**
     * Which slot the next activity result fills: true for slot 1, false for slot 2. It must be set
     * before the dialog opens, because the result arrives later in onActivityResult.
     */
    boolean pickingFirstImage = false;
    private GridLayoutManager lLayout;
    LinearLayout btnStart1,btnStart2,btnFrame,btnMyGallery;
    ImageView image1View, image2View;
    Animation stripAnimation;
    private AdView mAdView;
    /**
     * mInterstitialAd gates picking image 1 and mInterstitialAd1 gates opening the frames screen;
     * both use the same ad unit id.
     */
    private InterstitialAd mInterstitialAd,mInterstitialAd1;

    /**
     * Turns a content URI into a file path through the "_data" column. It returns null when the
     * provider gives no cursor, no such column or no row. The cursor is managed, so its lifetime
     * is tied to this activity.
     */
    public String getPath(Uri uri, Activity activity) {
        String[] proj = {"_data"};
        Cursor actualimagecursor = activity.managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor == null ? -1 : actualimagecursor.getColumnIndex("_data");
        // The -1 set for a null cursor makes this test return before the cursor is touched.
        if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
            return null;
        }
        return actualimagecursor.getString(actual_image_column_index);
    }

    /** Longest side, in pixels, that a picked image keeps, so two camera photos fit in memory. */
    static final int MAX_IMAGE_SIDE = 1024;

    /**
     * Decodes the file at path, or uri's content when path is null, halved until neither side
     * exceeds MAX_IMAGE_SIDE. Returns null when neither can be decoded.
     */
    private Bitmap decodeScaled(String path, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        decode(path, uri, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits; e.g. 4000x3000 gives 4000 > 1024,
        // then 2000 > 1024, then 1000, so inSampleSize ends at 4 and the bitmap is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        // Second pass decodes pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        return decode(path, uri, options);
    }

    /**
     * A non-null path takes priority over uri. The content stream is opened anew on every call, so
     * both passes in decodeScaled read from the start, and an IOException yields null.
     */
    private Bitmap decode(String path, Uri uri, BitmapFactory.Options options) {
        if (path != null) {
            return BitmapFactory.decodeFile(path, options);
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }


    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permissions apply only from Marshmallow on. All three are requested when the
        // camera one is missing, under request code 101, and onCreate carries on without waiting
        // for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101);
            }
        }
        setContentView(R.layout.activity_main);



        mAdView = findViewById(R.id.ad_view);

        // Connectivity is checked once at creation; offline, the banner is GONE so it takes no
        // layout space and no ad is requested.
        if (isOnline()) {
            mAdView.setVisibility(View.VISIBLE);
            setupBannerAd();
        } else {
            mAdView.setVisibility(View.GONE);
        }


        Toolbar myChildToolbar = findViewById(R.id.toolbar);
        myChildToolbar.setTitle(R.string.app_name);

        TextView mTitle = myChildToolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(Typeface.createFromAsset(getAssets(), Helper.FontStyle));
        setSupportActionBar(myChildToolbar);


        ActionBar ab = getSupportActionBar();
        // The stock title is cleared so that only the custom toolbar_title view shows the name.
        ab.setTitle(null);
        assert ab != null;
        ab.setDisplayHomeAsUpEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(25.0f);
        }


        btnMyGallery = findViewById(R.id.btn_mygallery);
        btnMyGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent it = new Intent(getApplicationContext(), MyCreationActivity.class);
                // finish() drops this screen from the back stack once MyCreationActivity starts.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                finish();
            }
        });

        btnFrame = findViewById(R.id.btn_frame);
        btnFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Slot 1 is checked before slot 2, so with both empty only the Image1 message
                // shows; only with both set does it go on to the ad and then the frames screen.
                if(firstBitmap == null){
                    Toast.makeText(MainActivity.this, "Please select Image1", Toast.LENGTH_SHORT).show();
                } else  if(secondBitmap == null) {
                    Toast.makeText(MainActivity.this, "Please select Image2", Toast.LENGTH_SHORT).show();
                } else {
                    showInterstitial1();
                }
            }
        });

        image1View = findViewById(R.id.image1);
        image2View = findViewById(R.id.image2);

        btnStart1 = findViewById(R.id.btn_start1);

        btnStart2 = findViewById(R.id.btn_start2);

        // Slot 1 goes through the interstitial. pickFirstImage, reached when the ad closes or when
        // no ad is ready, sets pickingFirstImage to true.
        btnStart1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showInterstitial();
            }
        });

        btnStart2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Slot 2 skips the ad. captureImageInitialization must run before show(), because
                // it is what assigns the dialog field.
                pickingFirstImage = false;
                captureImageInitialization();
                dialog.show();
            }
        });
        stripAnimation = AnimationUtils.loadAnimation(this, R.anim.strip_anim);

        List<MoreAppItemObject> rowListItem = getAllItemList();

        // Three app tiles per row.
        lLayout = new GridLayoutManager(MainActivity.this, 3);

        RecyclerView rView = findViewById(R.id.recycler_view);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);

        // Must be set before the adapter binds, since onBindViewHolder applies Helper.txtface to
        // every label.
        Helper.txtface = mTitle.getTypeface();
        MoreAppViewAdapter rcAdapter = new MoreAppViewAdapter(MainActivity.this, rowListItem);
        rView.setAdapter(rcAdapter);


        mInterstitialAd = new InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

        // The image picker opens only after the ad is dismissed, from this callback.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                pickFirstImage();
            }
        });

        // Loading is requested once, here in onCreate.
        LoadInterstitial();


        mInterstitialAd1 = new InterstitialAd(MainActivity.this);
        mInterstitialAd1.setAdUnitId(getString(R.string.ad_id_interstitial));

        // The frames screen opens only after this second ad is dismissed.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openFrames();
            }
        });

        LoadInterstitial1();
    }

    /**
     * Builds a fresh list of 18 entries on each call, in grid display order; each entry carries an
     * icon, a title and the link opened when it is tapped.
     */
    public static List<MoreAppItemObject> getAllItemList() {

        List<MoreAppItemObject> allItems = new ArrayList<MoreAppItemObject>();

        allItems.add(new MoreAppItemObject(R.mipmap.logo_flashblinkling, "Automatic Flash On Call & SMS", "https://play.google.com/store/apps/details?id=com.example.autoflashoncallsms"));


        allItems.add(new MoreAppItemObject(R.mipmap.logo_3dbirdslivewall, "3D Birds Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.threedbirdslivewallpaper"));


        allItems.add(new MoreAppItemObject(R.mipmap.logo_3dcubegode, "3D Cube Krishna Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.threedcubegodlivewall"));

        allItems.add(new MoreAppItemObject(R.mipmap.logo_3dcubeshivawall, "3D Cube Shiva Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.shivacubelivewall"));


        allItems.add(new MoreAppItemObject(R.mipmap.logo_3dphotoframe, "3D Photo Frame", "https://play.google.com/store/apps/details?id=com.example.threedphotoframe"));


        allItems.add(new MoreAppItemObject(R.mipmap.logo_aquariumlivewall, "Aquarium Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.aquariumlivewallpaper"));

        allItems.add(new MoreAppItemObject(R.mipmap.logo_bikesphotosuit, "Bike Photo Suit", "https://play.google.com/store/apps/details?id=com.example.girlsbikephotosuit"));


        allItems.add(new MoreAppItemObject(R.mipmap.logo_birthdaycake, "Birthday Cake Photo Frame", "https://play.google.com/store/apps/details?id=com.example.namephotobdaycake"));

        allItems.add(new MoreAppItemObject(R.mipmap.logo_commandophoto, "Commando Photo Suit", "https://play.google.com/store/apps/details?id=com.example.armycommandophoto"));


        allItems.add(new MoreAppItemObject(R.mipmap.logo_cubejesuslivewall, "Jesus 3D Cube Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.jesuslivewallpaper"));

        allItems.add(new MoreAppItemObject(R.mipmap.logo_currencyphotoframe, "Money Photo Frame", "https://play.google.com/store/apps/details?id=com.example.newmoneyphoto"));


        allItems.add(new MoreAppItemObject(R.mipmap.logo_gardenphoto, "Garden Photo Frame", "https://play.google.com/store/apps/details?id=com.example.gardenphotoframe"));

        allItems.add(new MoreAppItemObject(R.mipmap.logo_jeansphoto, "Girls Jeans Photo Suit", "https://play.google.com/store/apps/details?id=com.example.girlsjeansphoto"));


        allItems.add(new MoreAppItemObject(R.mipmap.logo_krishnalivewall, "Radha Krishna Live Wallpaper", "https://play.google.com/store/apps/details?id=com.example.radhekrishnalivewall"));

        allItems.add(new MoreAppItemObject(R.mipmap.logo_multiwindow, "Multi Window Launcher", "https://play.google.com/store/apps/details?id=com.example.multiwindowlauncher"));


        allItems.add(new MoreAppItemObject(R.mipmap.logo_threedphotocollage, "3D Photo Collage Maker", "https://play.google.com/store/apps/details?id=com.example.threedphotocollage"));

        allItems.add(new MoreAppItemObject(R.mipmap.logo_treephotocollagemaker, "3D Tree Pic Collage Maker", "https://play.google.com/store/apps/details?id=com.example.treephotocollagemaker"));


        allItems.add(new MoreAppItemObject(R.mipmap.logo_villagephotoframe, "Old Villege Photo Frame", "https://play.google.com/store/apps/details?id=com.example.oldvillagephoto"));


        return allItems;

    }

    private void setupBannerAd() {

        // Plain request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Sets slot 1 as the target and then shows the dialog. An exception is printed and swallowed,
     * leaving pickingFirstImage true.
     */
    private void pickFirstImage() {
        try {
            pickingFirstImage = true;
            captureImageInitialization();
            dialog.show();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Starts the frames screen through the application context; any exception is printed and
     * swallowed.
     */
    private void openFrames() {
        try {
            Intent it1 = new Intent(MainActivity.this.getApplicationContext(), Dual_Photo_Frames_Activity.class);
            startActivity(it1);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    private void LoadInterstitial() {
        // Skips a new request while one is loading or an ad is ready, so repeated calls don't
        // stack requests.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void LoadInterstitial1() {
        if (!mInterstitialAd1.isLoading() && !mInterstitialAd1.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd1.loadAd(adRequest);
        }
    }

    /**
     * With no ad loaded, the picker opens at once, so a missing ad never blocks the user.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            pickFirstImage();
        }
    }
    /**
     * Same fallback as showInterstitial: without a loaded ad, the frames screen opens directly.
     */
    private void showInterstitial1() {
        if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
            mInterstitialAd1.show();
        } else {
            openFrames();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null with no default network; the null test comes first so the
        // second call is not made on null.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the camera request set in captureImageInitialization; the camera was told to
        // write temp.jpg at the external storage root.
        if (requestCode == 0) {
            if (pickingFirstImage) {

                File file = new File(Environment.getExternalStorageDirectory().toString());
                try {
                    // Searches the storage root for temp.jpg. If listFiles gives null, the thrown
                    // exception is swallowed, and with no match file still names the directory
                    // itself and is decoded as is.
                    for (File temp : file.listFiles()) {
                        if (temp.getName().equals("temp.jpg")) {
                            file = temp;
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    currentBitmap = decodeScaled(file.getAbsolutePath(), null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                image1View.setImageBitmap(currentBitmap);
                firstBitmap = currentBitmap;

            } else {
                File file = new File(Environment.getExternalStorageDirectory().toString());
                try {
                    for (File temp : file.listFiles()) {
                        if (temp.getName().equals("temp.jpg")) {
                            file = temp;
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    currentBitmap = decodeScaled(file.getAbsolutePath(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Layout params take raw pixels, so the view is fixed at 290 px square before the
                // image is set.
                image2View.getLayoutParams().height = 290;
                image2View.getLayoutParams().width = 290;
                image2View.setImageBitmap(currentBitmap);
                secondBitmap = currentBitmap;
            }
        }

        // Code 1 is the gallery chooser request.
        if (requestCode == 1) {
            // the picker was closed without choosing an image
            if (data == null) {
                return;
            }

            if (pickingFirstImage) {
                selectedUri = data.getData();
                // Camera images come from temp.jpg, but gallery images are decoded from the path
                // that getPath resolves from the returned URI, or from its content if it has none.
                currentBitmap = decodeScaled(getPath(selectedUri, MainActivity.this), selectedUri);
                image1View.getLayoutParams().height = 290;
                image1View.getLayoutParams().width = 290;
                image1View.setImageBitmap(currentBitmap);
                firstBitmap = currentBitmap;
            } else {
                selectedUri = data.getData();
                currentBitmap = decodeScaled(getPath(selectedUri, MainActivity.this), selectedUri);
                image2View.getLayoutParams().height = 290;
                image2View.getLayoutParams().width = 290;
                image2View.setImageBitmap(currentBitmap);
                secondBitmap = currentBitmap;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent it = new Intent(MainActivity.this.getApplicationContext(), ExitActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        finish();
    }

    /**
     * Builds a new Camera/Gallery dialog on each call and stores it in the dialog field. Item 0
     * asks the camera to write temp.jpg at the external storage root (request 0); item 1 opens a
     * chooser for any image type (request 1). These codes are the ones onActivityResult branches
     * on.
     */
    private void captureImageInitialization() {

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.select_dialog_item,
                new String[]{"Camera", "Gallery"});

        AlertDialog.Builder builder = new AlertDialog.Builder(
                MainActivity.this);
        builder.setTitle("Select Image");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    Intent takePictureFromCameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(Environment.getExternalStorageDirectory(),
                            "temp.jpg");
                    Uri mImageCaptureUri = Uri.fromFile(file);

                    takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            mImageCaptureUri);
                    startActivityForResult(
                            takePictureFromCameraIntent,
                            0);
                } else {
                    Intent i = new Intent();
                    i.setType("image/*");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(i, "Complete action using"), 1);
                }
            }
        });
        dialog = builder.create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent it;
        int id = item.getItemId();
        if (id == R.id.shareapp) {

            // Builds the shared text by joining Helper.share_string and Helper.app_link as
            // they are.
            String strAppLink = Helper.share_string + Helper.app_link;

            it = new Intent();
            it.setAction(Intent.ACTION_SEND);
            it.setType("text/plain");
            it.putExtra(Intent.EXTRA_TEXT, strAppLink);
            startActivity(it);

        } else if (id == R.id.moreapp) {

            // Opens Helper.account_string; if no installed app can handle it, a toast is shown
            // instead of a crash.
            it = new Intent(Intent.ACTION_VIEW, Uri.parse(Helper.account_string));
            try {
                startActivity(it);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.rateus) {

            // Opens Helper.app_link, with the same toast when no app can handle it.
            it = new Intent(Intent.ACTION_VIEW, Uri.parse(Helper.app_link));
            try {
                startActivity(it);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }

        }

        return super.onOptionsItemSelected(item);
    }
}
