// Stand-in for MiSnap's capture screen (Mitek's check-capture SDK, which drives the camera): it takes the side its job
// settings name at once, as a plain placeholder image of one colour, and returns it with the capture settings it was
// run with. No camera and no image analysis.
package com.miteksystems.misnap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class MiSnapCaptureActivity extends Activity {
    // The result's extra with the captured side, as JPEG bytes.
    public static final String RESULT_IMAGE = "misnap.miteksystems.com.Image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            JSONObject job = new JSONObject(getIntent().getStringExtra("misnap.miteksystems.com.JobSettings"));
            // The front is light and the back darker, so that the two sides tell apart.
            Bitmap side = Bitmap.createBitmap(320, 144, Bitmap.Config.ARGB_8888);
            side.eraseColor("CheckFront".equals(job.getString("MiSnapDocumentType")) ? Color.LTGRAY : Color.GRAY);
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            side.compress(Bitmap.CompressFormat.JPEG, 90, image);
            setResult(RESULT_OK, new Intent().putExtras(getIntent()).putExtra(RESULT_IMAGE, image.toByteArray())
                .putExtra("KEY_MISNAP_MISNAP_AUTO_MODE", job.getInt("MiSnapCaptureMode") == 2)
                .putExtra("KEY_MISNAP_FLASH_MODE", job.getInt("MiSnapTorchMode")));
        } catch (JSONException e) {
            // Without job settings there is nothing to capture.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
