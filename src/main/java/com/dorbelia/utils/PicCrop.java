/*
 * Static, one-flow-at-a-time helper that gets an image from the gallery or camera, crops it with
 * uCrop, and reports the cropped file. The activity, crop type and file names sit in static fields
 * set by pick or capture. The host activity must then forward onActivityResult twice: once for the
 * pick or capture result, which starts cropping, and once for the crop result, which reaches the
 * callback set by setUpdateCallback. The type picks the cache subfolder, the file names and the
 * crop shape.
 */
package com.dorbelia.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PicCrop {
    // 图片类型：0 头像，1 封面，其他 普通图片

    private static Activity activity;
    private static int cropType;
    private static String cropFileName = "photo_corp.jpg";
    private static String originFileName = "photo_origin.jpg";

    private static UpdateCallback callback;

    public interface UpdateCallback{
        void onPhotoUpdated(File file, int type);
    }

    // 从相册选择图片
    public static void pickImage(Activity activity){
        // Type 2 gives a free-style crop that keeps the source aspect ratio.
        pickImageWithType(activity, 2);
    }
    public static void pickImageWithType(Activity activity, int type){
        PicCrop.activity = activity;
        PicCrop.cropType = type;
        switch (type) {
            case 0:
                cropFileName = "avatar_corp.jpg";
                originFileName = "avatar_origin.jpg";
                break;
            case 1:
                cropFileName = "cover_corp.jpg";
                originFileName = "cover_origin.jpg";
                break;
            default:
                cropFileName = "picture_corp.jpg";
                originFileName = "picture_origin.jpg";
                break;
        }
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 0 is matched as PICK in onActivityResult.
        activity.startActivityForResult(pickIntent, 0);
    }

    // 实时拍摄图片
    public static void captureImage(Activity activity){
        captureImageWithType(activity, 2);
    }
    public static void captureImageWithType(Activity activity, int type){
        PicCrop.activity = activity;
        PicCrop.cropType = type;
        switch (type) {
            case 0:
                cropFileName = "avatar_corp.jpg";
                originFileName = "avatar_origin.jpg";
                break;
            case 1:
                cropFileName = "cover_corp.jpg";
                originFileName = "cover_origin.jpg";
                break;
            default:
                cropFileName = "picture_corp.jpg";
                originFileName = "picture_origin.jpg";
                break;
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File captureFile = getCropFile(originFileName);
        // Deleting an earlier capture first means the crop never reuses a stale photo if the
        // camera writes nothing.
        if (captureFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            captureFile.delete();
        }
        // The camera writes the full-size photo to the origin file. The grant flags let the camera
        // app read and write through a content URI.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getUriFromFile(captureFile));
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Request code 1 is matched as CAPTURE in onActivityResult.
        activity.startActivityForResult(captureIntent, 1);
    }

    public static void setUpdateCallback(UpdateCallback callback) {
        PicCrop.callback = callback;
    }

    private static void startCrop(Uri sourceUri){
        // uCrop writes the result here, and the later REQUEST_CROP branch rebuilds this same path
        // to report it.
        Uri destinationUri = Uri.fromFile(getCropFile(cropFileName));
        // A null source, such as a pick result without a data URI, starts no crop.
        if (sourceUri != null) {
            UCrop.Options options = new UCrop.Options();
            options.setStatusBarColor(Color.parseColor("#1467FF"));
            options.setToolbarColor(Color.parseColor("#1467FF"));
            options.setActiveWidgetColor(Color.parseColor("#1467FF"));
            // Avatar crops are square, at most 256×256.
            if (cropType == 0) {
                UCrop.of(sourceUri, destinationUri)
                        .withOptions(options)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(256, 256)
                        .start(activity);
            } else if (cropType == 1){
                // Cover crops are 2.5:1. Since 1080 / 2.5 = 432, the maximum size keeps that ratio
                // exactly.
                UCrop.of(sourceUri, destinationUri)
                        .withOptions(options)
                        .withAspectRatio(2.5F, 1)
                        .withMaxResultSize(1080, 432)
                        .start(activity);
            } else if (cropType == 2){
                // Any type other than 0, 1 or 2 still gets picture file names, but no crop is
                // started.
                options.setFreeStyleCropEnabled(true);
                UCrop.of(sourceUri, destinationUri)
                        .withOptions(options)
                        .useSourceImageAspectRatio()
                        .start(activity);
            }
        }
    }

    private static File getCropFile(String fileName){
        String childPath;
        // The folder comes from cropType, not from the argument, so origin and crop files of one
        // type share a folder.
        if (cropType == 0) {
            childPath = "avatar";
        } else if (cropType == 1){
            childPath = "cover";
        } else {
            childPath = "picture";
        }
        final File parent = new File(activity.getExternalCacheDir().getAbsolutePath(), childPath);
        if (!parent.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parent.mkdir();
        }
        return new File(parent, fileName);
    }

    private static Uri getUriFromFile(File file){
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        return uri;
    }

    @SuppressWarnings("unused")
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        // Cancelled results are ignored for every request; a failed crop is reported.
        if (resultCode != Activity.RESULT_OK && resultCode != UCrop.RESULT_ERROR) {
            return;
        }
        // An error result overrides requestCode, so a failed crop always reaches the error branch,
        // whatever the request.
        switch (resultCode == UCrop.RESULT_ERROR ? UCrop.RESULT_ERROR : requestCode){
            case 0: // PICK
                if (data != null) {
                    startCrop(data.getData());
                }
                break;
            case 1: // CAPTURE
                // The camera returns no data, so the photo is found again at the origin file built
                // from the same static state.
                startCrop(getUriFromFile(getCropFile(originFileName)));
                break;
            case UCrop.RESULT_ERROR:
                if (data == null) return;
                ToastUtils.showShort(UCrop.getError(data).toString());
                break;
            case UCrop.REQUEST_CROP:
                if (data == null) return;
                // The path is rebuilt, not read from data, and the callback receives the type so
                // the caller knows which image changed.
                File file = getCropFile(cropFileName);
                if (callback != null) {
                    callback.onPhotoUpdated(file, cropType);
                }
                break;
            default:
                break;
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap){
        // A null bitmap yields null rather than an empty array.
        if (bitmap == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the most detail and gives the largest byte array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

}
