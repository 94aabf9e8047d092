/*
 * Asks the user for a camera shot or a gallery image, then copies the result into a new JPEG file
 * in the app cache. The two request codes let onActivityResult tell the cases apart, and the
 * caller must forward its fragment's results there. Each saved path is appended to the shared
 * static list, shown in the given image view and stored as its tag. The grid overload also shows
 * every queued path.
 */
package com.alvivex.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Takes a photo with the camera or picks one from the gallery for a form. Every picked file's path
 * is queued in sFilePaths for upload; the photo view shows the last one and holds its path as tag.
 */
public class PickImageByCameraOrGallery {
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_GALLERY = 102;

    /**
     * Static, so every instance and every form adds to the same list; nothing in this class
     * removes entries.
     */
    public static ArrayList<String> sFilePaths = new ArrayList<>();

    private final Fragment fragment;

    public PickImageByCameraOrGallery(Fragment fragment) {
        this.fragment = fragment;
    }

    public void pickImage() {
        new AlertDialog.Builder(fragment.getActivity())
                .setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Without an output extra the camera returns only a small bitmap under
                            // "data", which is what the result handler saves.
                            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                            fragment.startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                }).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, ImageView imageView) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Context context = fragment.getActivity();
        try {
            // The millisecond timestamp gives each pick its own file name, so a second photo does
            // not overwrite the first.
            File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else if (data.getData() != null) {
                Uri uri = data.getData();
                // A file URI is read directly; any other scheme, such as content, goes through the
                // content resolver.
                InputStream in = "file".equals(uri.getScheme())
                        ? new java.io.FileInputStream(uri.getPath())
                        : context.getContentResolver().openInputStream(uri);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                in.close();
            } else {
                // A result with neither a bitmap nor a URI leaves an empty cache file and queues
                // nothing.
                out.close();
                return;
            }
            out.close();
            String path = file.getAbsolutePath();
            sFilePaths.add(path);
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            imageView.setTag(path);
        } catch (Exception e) {
            // On any failure the path is not queued and the image view keeps its previous picture.
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, ImageView imageView, GridView gridView) {
        onActivityResult(requestCode, resultCode, data, imageView);
        // The adapter wraps the static list itself. Because getView never inflates, the layout id
        // 0 is never used. The grid is rebound even when the pick was cancelled.
        gridView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(), 0, sFilePaths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                thumb.setImageBitmap(BitmapFactory.decodeFile(getItem(position)));
                return thumb;
            }
        });
    }
}
