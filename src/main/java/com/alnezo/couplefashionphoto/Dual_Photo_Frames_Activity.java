package com.alnezo.couplefashionphoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the two images that MainActivity picked side by side in one frame, and saves that frame
 * as a JPEG in the creations folder.
 */
public class Dual_Photo_Frames_Activity extends AppCompatActivity {

    /** Width in pixels of the frame around and between the two images. */
    static final int BORDER = 20;
    LinearLayout btnSave;
    ImageView frameImage1View, frameImage2View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dual_photo_frames);

        frameImage1View = findViewById(R.id.frame_image1);
        frameImage2View = findViewById(R.id.frame_image2);
        frameImage1View.setImageBitmap(MainActivity.firstBitmap);
        frameImage2View.setImageBitmap(MainActivity.secondBitmap);

        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveFrame();
            }
        });
    }

    /**
     * Draws the frame colour with image 1 on the left and image 2 on the right, both at their own
     * size, and writes it as a new file so earlier creations stay.
     */
    private void saveFrame() {
        Bitmap first = MainActivity.firstBitmap;
        Bitmap second = MainActivity.secondBitmap;
        Bitmap frame = Bitmap.createBitmap(first.getWidth() + second.getWidth() + 3 * BORDER,
                Math.max(first.getHeight(), second.getHeight()) + 2 * BORDER, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(ContextCompat.getColor(this, R.color.frame));
        canvas.drawBitmap(first, BORDER, BORDER, null);
        canvas.drawBitmap(second, first.getWidth() + 2 * BORDER, BORDER, null);

        File folder = MyCreationActivity.getCreationFolder();
        folder.mkdirs();
        try {
            File file = File.createTempFile("couple_", ".jpg", folder);
            FileOutputStream out = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Toast.makeText(this, "Image saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
        }
    }
}
