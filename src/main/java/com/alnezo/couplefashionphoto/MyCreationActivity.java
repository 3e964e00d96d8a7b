package com.alnezo.couplefashionphoto;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Arrays;

/**
 * My Gallery: shows every image saved in the creations folder, in name order.
 */
public class MyCreationActivity extends AppCompatActivity {

    /** The one folder in external storage where Dual_Photo_Frames_Activity saves creations. */
    static File getCreationFolder() {
        return new File(Environment.getExternalStorageDirectory(), "CoupleFashionPhoto");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        LinearLayout creationList = findViewById(R.id.creation_list);
        File[] files = getCreationFolder().listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                creationList.addView(imageView);
            }
        }
    }

    /**
     * MainActivity finished itself when it opened this screen, so back starts it again.
     */
    @Override
    public void onBackPressed() {
        Intent it = new Intent(getApplicationContext(), MainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        finish();
    }
}
