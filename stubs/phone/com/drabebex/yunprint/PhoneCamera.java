/*
 * Device stand-in (the phone): its camera, as the app opens it itself (android.hardware.Camera, over
 * Robolectric's ShadowCamera). It sees the picture the phone's `camera FILE` shows it (sees(FILE)):
 * while previewing it hands the preview callback a frame of it (NV21 at the preview size) every
 * 200 ms, autoFocus answers focused, and takePicture hands FILE's JPEG bytes to the jpeg callback;
 * all on the main looper, as a camera does. Surface: a SurfaceView's surface is made (surfaceCreated,
 * surfaceChanged) once the view is in a window, as a phone's window does.
 */
package com.drabebex.yunprint;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    /** The JPEG the camera sees (null: nothing yet). */
    private static byte[] scene;
    private static byte[] frame;
    private static int frameWidth;

    @RealObject private Camera camera;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ticking;

    /** The camera sees this picture from now on. */
    public static void sees(File jpeg) throws IOException {
        scene = Files.readAllBytes(jpeg.toPath());
        frame = null;
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        if (ticking) return;
        ticking = true;
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                ticking = !isReleased() && isPreviewing();
                if (!ticking) return;
                if (scene != null) invokePreviewCallback(frame(camera.getParameters().getPreviewSize()));
                main.postDelayed(this, 200);
            }
        }, 200);
    }

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        main.post(() -> callback.onAutoFocus(true, camera));
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (scene == null) {
            super.takePicture(shutter, raw, jpeg);
            return;
        }
        byte[] picture = scene;
        main.post(() -> {
            if (shutter != null) shutter.onShutter();
            if (raw != null) raw.onPictureTaken(null, camera);
            if (jpeg != null) jpeg.onPictureTaken(picture, camera);
        });
    }

    /** The scene scaled to the preview size, as NV21 (Y plane, then V/U for each 2x2 block). */
    private static synchronized byte[] frame(Camera.Size size) {
        if (frame != null && frameWidth == size.width) return frame;
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(scene));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int w = size.width, h = size.height;
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        scaled.createGraphics().drawImage(image, 0, 0, w, h, null);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = scaled.getRGB(x, y), r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
                nv21[y * w + x] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int uv = w * h + y / 2 * w + x;
                    nv21[uv] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    nv21[uv + 1] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                }
            }
        }
        frameWidth = w;
        return frame = nv21;
    }

    /** A SurfaceView's surface: made once the view is in a window. */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @RealObject private SurfaceView view;

        @Implementation
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            new Handler(Looper.getMainLooper()).post(() -> {
                for (SurfaceHolder.Callback c : getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(getHolder());
                getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGB_565, view.getWidth(), view.getHeight());
            });
        }
    }
}
