/*
 * Builds the MiSnap check-capture job settings as a JSON string carried in an intent extra, and
 * keeps the app's saved MiSnap choices. prepareCaptureIntent opens the camera briefly to test
 * preview sizes, focus modes and flash modes. It combines those results with per-user shared
 * preferences and the stored flash mode to write the job settings, workflow settings and tutorial
 * flags into the intent. applyAutoCaptureJob and applyManualCaptureJob rewrite capture and torch
 * mode in a job-settings extra that must already hold JSON. Every method that chooses a mode also
 * sets the static captureMode, which isAutoCaptureMode reads. saveTutorialSettings writes a result
 * intent's extras back to the same preference keys that prepareCaptureIntent reads.
 */
package app.banking.support;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.utils.Utils;
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App level methods for working with MiSnap.
 */
public final class MiSnapSettings {
    /**
     * DTO class that encapsulates MiSnap frame information.
     */
    public static final class FrameSummary {
        public final boolean isValid;

        public final int frameCount;

        public final int frameIndex;

        /**
         * The MiSnapAnalyzerResult.FrameChecks for this Frame.
         */
        public final MiSnapAnalyzerResult.FrameChecks frameChecks;

        /**
         * Each value is stored as given, with no checks; note that the parameter order (checks,
         * count, index, validity) differs from the order the fields are declared in.
         */
        public FrameSummary(final MiSnapAnalyzerResult.FrameChecks frameChecks,
                            final int frameCount,
                            final int frameIndex,
                            final boolean isValid) {
            this.frameChecks = frameChecks;
            this.frameCount = frameCount;
            this.frameIndex = frameIndex;
            this.isValid = isValid;
        }
    }

    /**
     * The capture mode last passed to MiSnap: 1 for manual, 2 for auto capture.
     */
    public static volatile int captureMode;

    /**
     * Add job settings that tells MiSnap to start in auto capture.
     *
     * @param intent   The Intent being prepared.
     * @param torchOn  If enabled, the flashlight will be on when MiSnap opens.
     */
    public static void applyAutoCaptureJob(final Intent intent, final boolean torchOn) {
        // The intent must already carry a JSON object under the job-settings key; if the existing
        // string is not valid JSON, the error is logged and neither the intent nor captureMode
        // changes.
        try {
            final JSONObject jobSettings =
              new JSONObject(intent.getStringExtra("misnap.miteksystems.com.JobSettings"));

            jobSettings.remove("MiSnapCaptureMode");
            jobSettings.put("MiSnapCaptureMode", 2 /*autoCapture*/);
            jobSettings.remove("MiSnapTorchMode");
            jobSettings.put("MiSnapTorchMode", torchOn ? 2 /*on*/ : 0 /*off*/);

            // captureMode is updated only after both keys are written, so a JSON failure keeps the
            // previous mode.
            captureMode = 2;
            intent.putExtra("misnap.miteksystems.com.JobSettings", jobSettings.toString());
        } catch (final JSONException ex) {
            Utils.logError();
        }
    }

    /**
     * Add job settings that tells MiSnap to start in manual capture.
     *
     * @param intent   The Intent being prepared.
     * @param torchOn  If enabled, the flashlight will be on when MiSnap opens.
     */
    public static void applyManualCaptureJob(final Intent intent, final boolean torchOn) {
        // Mirrors applyAutoCaptureJob but sets capture mode 1; the torch values are mapped the
        // same way (true gives 2, false gives 0).
        try {
            final JSONObject jobSettings =
              new JSONObject(intent.getStringExtra("misnap.miteksystems.com.JobSettings"));

            jobSettings.remove("MiSnapCaptureMode");
            jobSettings.put("MiSnapCaptureMode", 1 /*manual*/);
            jobSettings.remove("MiSnapTorchMode");
            jobSettings.put("MiSnapTorchMode", torchOn ? 2 /*on*/ : 0 /*off*/);

            captureMode = 1;
            intent.putExtra("misnap.miteksystems.com.JobSettings", jobSettings.toString());
        } catch (final JSONException ex) {
            Utils.logError();
        }
    }

    /**
     * Probes the camera, then builds the job settings. Auto capture needs a 1920x1080 or 1280x720
     * preview plus a usable focus mode, and the user's saved auto-mode preference must allow it.
     * requestCode 1001 selects the check front; any other code selects the back. The intent gets
     * these extras whether or not the probe succeeds.
     */
    public static void prepareCaptureIntent(final FragmentActivity activity,
                                            final Intent intent,
                                            final int requestCode) {

        final JSONObject jobSettings = new JSONObject();
        boolean hasAutoMode = false;
        boolean hasFlash = false;
        Camera camera = null;
        try {
            // With no camera feature, control jumps to the outer catch, which turns off both auto
            // mode and flash.
            if (!activity.getPackageManager()
              .hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                throw new Exception("MiSnap: Camera Hardware does not exits");
            }

            try {
                // Camera.open() returns null when there is no back-facing camera; the next
                // getParameters call then throws, and the outer catch handles it like any other
                // probe failure.
                camera = Camera.open();
            } catch (final Exception e) {
                e.printStackTrace();
                throw new Exception("MiSnap: Trouble starting native Camera");
            }

            boolean hasPicture = false;
            final Camera.Parameters params = camera.getParameters();
            if (params != null) {
                final List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
                boolean has1920 = false;
                boolean has1280 = false;
                if (previewSizes != null && !previewSizes.isEmpty()) {
                    // Camera.Size equality compares width and height, so newly built sizes match
                    // the entries in the supported list.
                    has1920 = previewSizes.contains(camera.new Size(1920, 1080));
                    has1280 = previewSizes.contains(camera.new Size(1280, 720));
                }

                hasPicture = has1920 || has1280;
            }

            if (hasPicture) {
                boolean hasFocus = false;
                final Camera.Parameters params1 = camera.getParameters();
                if (params1 != null) {
                    boolean auto = false;
                    boolean video = false;
                    boolean picture = false;
                    final List<String> focusModes = params1.getSupportedFocusModes();
                    if (focusModes != null) {
                        auto = focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);

                        // When the listed focus modes lack auto focus, the system autofocus
                        // feature flag can still count as auto focus.
                        if (!auto) {
                            auto =
                              activity.getPackageManager()
                                .hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
                        }

                        video =
                          focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        picture =
                          focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }

                    // Any one of auto, continuous-video or continuous-picture focus is enough to
                    // allow auto capture.
                    hasFocus = auto || video || picture;
                }

                hasAutoMode = hasFocus;
            }

            final Camera.Parameters params2 = camera.getParameters();
            boolean hasFlashMode = false;
            // getFlashMode returns null when the camera has no flash, so flash stays false.
            if (params2.getFlashMode() != null) {
                final List<String> flashModes = params2.getSupportedFlashModes();
                // Flash counts only when some mode other than a lone "off" is listed; for example
                // ["off"] gives false and ["off", "torch"] gives true.
                hasFlashMode =
                  flashModes != null &&
                    !flashModes.isEmpty() &&
                    (flashModes.size() != 1 || !flashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF));
            }

            hasFlash = hasFlashMode;

            // The camera is released here so the capture screen can open it again; a failure to
            // release is ignored.
            try {
                camera.release();
            } catch (final Exception exception) {
            }
        } catch (final Exception e) {
            // Any failure during the probe falls back to manual capture without flash.
            Utils.logError();
            hasAutoMode = false;
            hasFlash = false;
            // A probe that failed after the camera opened still releases it for the capture screen.
            if (camera != null) {
                camera.release();
            }
        }

        try {
            // MiSnap Document Type
            jobSettings.put("MiSnapDocumentType",
                            1001 == requestCode ? "CheckFront" : "CheckBack");

            // MiSnap Capture Mode: auto only if supported and enabled in the saved settings
            captureMode = hasAutoMode &&
              Utils.context.getSharedPreferences(
                  Utils.toPrefsFileName(UserHash.currentUserId()),
                  Context.MODE_PRIVATE)
                .getBoolean("KEY_MISNAP_MISNAP_AUTO_MODE", true) ? 2 : 1;
            // For example, with hasAutoMode true and no saved preference, the default true gives
            // 2; with hasAutoMode false, the result is 1 whatever the preference says. captureMode
            // is assigned before this put, so it holds the new value even if the JSON write fails.
            jobSettings.put("MiSnapCaptureMode", captureMode);

            // MiSnap Torch Mode
            // flash mode is OFF by default
            int flashMode = 0 /*off*/;
            // Read the current Flash Mode setting
            if (AppPrefs.contains("RDC_flash_mode")) {
                final int savedFlashMode =
                  AppPrefs.getInt("RDC_flash_mode");
                // Saved values 0, 1 and 2 are copied as they are; any other stored value leaves
                // the torch off (0).
                switch (savedFlashMode) {
                    case 0:
                        flashMode = 0;
                        break;
                    case 1:
                        flashMode = 1;
                        break;
                    case 2:
                        flashMode = 2;
                        break;
                }
            }

            jobSettings.put("MiSnapTorchMode", flashMode);

            // MiSnap allow screenshots
            jobSettings.put("MiSnapAllowScreenshots", 1);
        } catch (final JSONException ex) {
            // A JSON failure skips the rest of the job-settings keys, but the keys already written
            // are still placed in the intent below.
            Utils.logError();
        }

        // Create a JSON object for various workflow settings
        final JSONObject workflowSettings = new JSONObject();
        try {
            // Enable glare tracking
            workflowSettings.put("MiSnapTrackGlare", 1);
        } catch (final JSONException ex) {
            Utils.logError();
        }

        // Add any custom job and workflow settings to the intent
        intent.putExtra("misnap.miteksystems.com.JobSettings", jobSettings.toString());
        // Include the workflow analyzer settings as part of the same bundle
        intent.putExtra("MiSnapWorkflowSettings", workflowSettings.toString());

        // Whether the camera supports flash
        intent.putExtra("KEY_MISNAP_SUPPORTS_FLASH", hasFlash);

        // Add tutorial setting for auto pp mode
        intent.putExtra("KEY_MISNAP_AUTO_TUTORIAL",
                        Utils.context.getSharedPreferences(
                            Utils.toPrefsFileName(UserHash.currentUserId()),
                            Context.MODE_PRIVATE)
                          .getBoolean("KEY_MISNAP_AUTO_TUTORIAL", true));

        // Add tutorial setting for manual pp mode
        intent.putExtra("KEY_MISNAP_MANUAL_TUTORIAL",
                        Utils.context.getSharedPreferences(
                            Utils.toPrefsFileName(UserHash.currentUserId()),
                            Context.MODE_PRIVATE)
                          .getBoolean("KEY_MISNAP_MANUAL_TUTORIAL", true));

        // Add tutorial setting for check back
        intent.putExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL",
                        Utils.context.getSharedPreferences(
                            Utils.toPrefsFileName(UserHash.currentUserId()),
                            Context.MODE_PRIVATE)
                          .getBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", true));
    }

    /**
     * Reflects the mode set by the most recent call to any method here, not the mode of a
     * particular intent.
     */
    public static boolean isAutoCaptureMode() {
        return captureMode == 2;
    }

    /**
     * Persists the MiSnap settings returned in a result intent.
     */
    public static void saveTutorialSettings(final Intent intent) {
        // A null result intent saves nothing.
        if (intent != null) {
            boolean enabled;
            // Each preference is written only when its extra is present, so settings missing from
            // the result keep their stored values; commit writes synchronously.
            if (intent.hasExtra("KEY_MISNAP_MISNAP_AUTO_MODE")) {
                enabled = intent.getBooleanExtra("KEY_MISNAP_MISNAP_AUTO_MODE", true);
                final SharedPreferences.Editor tutorialPreferences =
                  Utils.context.getSharedPreferences(
                      Utils.toPrefsFileName(UserHash.currentUserId()),
                      Context.MODE_PRIVATE).edit();
                tutorialPreferences.putBoolean("KEY_MISNAP_MISNAP_AUTO_MODE", enabled);
                tutorialPreferences.commit();
            }

            if (intent.hasExtra("KEY_MISNAP_AUTO_TUTORIAL")) {
                enabled = intent.getBooleanExtra("KEY_MISNAP_AUTO_TUTORIAL", true);

                final SharedPreferences.Editor tutorialPreferences =
                  Utils.context.getSharedPreferences(
                      Utils.toPrefsFileName(UserHash.currentUserId()),
                      Context.MODE_PRIVATE).edit();
                tutorialPreferences.putBoolean("KEY_MISNAP_AUTO_TUTORIAL", enabled);
                tutorialPreferences.commit();
            }

            if (intent.hasExtra("KEY_MISNAP_MANUAL_TUTORIAL")) {
                enabled = intent.getBooleanExtra("KEY_MISNAP_MANUAL_TUTORIAL", true);

                final SharedPreferences.Editor tutorialPreferences =
                  Utils.context.getSharedPreferences(
                      Utils.toPrefsFileName(UserHash.currentUserId()),
                      Context.MODE_PRIVATE).edit();
                tutorialPreferences.putBoolean("KEY_MISNAP_MANUAL_TUTORIAL", enabled);
                tutorialPreferences.commit();
            }

            if (intent.hasExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL")) {
                enabled = intent.getBooleanExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", true);

                final SharedPreferences.Editor tutorialPreferences =
                  Utils.context.getSharedPreferences(
                      Utils.toPrefsFileName(UserHash.currentUserId()),
                      Context.MODE_PRIVATE).edit();
                tutorialPreferences.putBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", enabled);
                tutorialPreferences.commit();
            }

            if (intent.hasExtra("KEY_MISNAP_FLASH_MODE")) {
                // The default 0 is used only if the extra holds no int; the switch below keeps 0,
                // 1 or 2 and stores any other value as 0.
                final int value = intent.getIntExtra("KEY_MISNAP_FLASH_MODE", 0);

                // Persists the Flash Mode setting
                int mode = 0;
                switch (value) {
                    case 0:
                        mode = 0;
                        break;
                    case 1:
                        mode = 1;
                        break;
                    case 2:
                        mode = 2;
                        break;
                }
                // Value comes before key in this call; this is the same "RDC_flash_mode" entry
                // that prepareCaptureIntent reads.
                AppPrefs.putInt(mode, "RDC_flash_mode");
            }
        }
    }
}
