/*
 * Starts a gallery pick or a system crop, points its output at a fresh timestamped file, decodes
 * that file once the result comes back, and can post it as a multipart upload to the host named in
 * an AliOSSBean. photoFile is the one piece of shared state. Every pick or crop call replaces it,
 * so decodeResultBitmap, uploadToOss and the delete wrappers all act on the file of the latest
 * request. Results reach the caller's own onActivityResult under request code 257 for a pick and
 * 259 for a crop. The caller then decodes, uploads and deletes.
 */
package com.dorrivex.mituan.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.mituan.app.App;
import com.dorrivex.mituan.bean.AliOSSBean;
import com.dorrivex.mituan.network.ApiFactory;
import com.dorrivex.mituan.network2.ApiObserver;
import com.dorrivex.mituan.network2.ProgressSubscriber;
import com.dorrivex.mituan.network.http.RequestBodies;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImagePicker {

    /**
     * Path of the file the latest pick or crop writes to. It is null until one of them runs, and
     * deleting the file does not clear it.
     */
    public File photoFile;

    public void pickImage(Activity activity) {
        // RxPermissions emits one Boolean for the single permission requested; a denial and an
        // error both end without starting any activity.
        new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                handlePermission((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void handlePermission(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");

                    // new File only builds a path, so nothing is created on disk here; the picking
                    // app or a later saveBitmap writes the file.
                    photoFile = createImageFile();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

                    // The caller must match request code 257 in onActivityResult to handle this
                    // result.
                    activity.startActivityForResult(intent, 257);
                }
            }
        });
    }

    public void pickImage(Fragment fragment) {
        // The permission is requested through the host activity, but the result is delivered to
        // this fragment's onActivityResult under code 257.
        new RxPermissions(fragment.getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object o) {
                handlePermission((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void handlePermission(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");

                    photoFile = createImageFile();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

                    fragment.startActivityForResult(intent, 257);
                }
            }
        });
    }


    /**
     * The file name is a fixed quoted prefix, then the current time to the second, then ".png", so
     * two calls within the same second return the same path.
     */
    public File createImageFile() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("'Dodoro'_yyyyMMdd_HHmmss", Locale.CHINA);

        // The directory is the string this call returns, and the file goes straight inside it.
        String sb = App.getAppInstance().registerLifecycleCallbacks();
        return new File(sb, format.format(date) + ".png");
    }

    public void deletePhotoFile() {
        // The boolean from delete is ignored, and photoFile keeps pointing at the removed path.
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
    }

    /**
     * choosePhoto, cropPhoto and uploadImage are plain aliases; uploadImage starts a crop, not an
     * upload.
     */
    public void choosePhoto(Activity activity) {
        pickImage(activity);
    }

    public void cropPhoto(Activity activity, Uri sourceImageUri) {
        cropImage(activity, sourceImageUri);
    }

    public void uploadImage(Activity activity, Uri sourceImageUri) {
        cropImage(activity, sourceImageUri);
    }

    /**
     * Sends whatever photoFile holds at the time, so it must come after the pick or crop and
     * before any delete wrapper.
     */
    public void upload(AliOSSBean bean, IBaseDisplay baseDisplay) {
        uploadToOss(bean, baseDisplay);
    }

    /**
     * The uploaded picture is on the server now, so the local file is dropped.
     */
    public void onUploadSuccess() {
        deletePhotoFile();
    }

    /**
     * onUploadComplete and reset delete the same file as onUploadSuccess.
     */
    public void onUploadComplete() {
        deletePhotoFile();
    }

    public void reset() {
        deletePhotoFile();
    }

    /**
     * Asks the system crop action for a square 200 by 200 JPEG, written to a fresh photoFile
     * rather than returned in the intent, and delivered under request code 259.
     */
    public void cropImage(Activity activity, Uri sourceImageUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(sourceImageUri, "image/*");

        photoFile = createImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

        intent.putExtra("crop", "true");//可裁剪
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        intent.putExtra("return-data", false);//若为false则表示不返回数据
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // 关闭头像识别
        activity.startActivityForResult(intent, 259);
    }

    /**
     * Same crop request as the activity version, but the result goes to the fragment's
     * onActivityResult.
     */
    public void cropImage(Fragment fragment, Uri sourceImageUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置数据和规则
        intent.setDataAndType(sourceImageUri, "image/*");

        photoFile = createImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

        intent.putExtra("crop", "true");//可裁剪
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        intent.putExtra("return-data", false);//若为false则表示不返回数据
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // 关闭头像识别
        fragment.startActivityForResult(intent, 259);
    }

    /**
     * Returns null for a null intent. Otherwise a PNG copy, when photoFile decodes, goes to a
     * freshly created file, but the bitmap returned is decoded from photoFile. An IOException is
     * only printed.
     */
    public Bitmap decodeResultBitmap(Intent data) {
        if (data != null) {
            try {
                File phFile = createImageFile();
                Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                if (bitmap != null) {
                    saveBitmap(phFile, bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        }
        return null;
    }

    /**
     * Writes the bitmap as PNG at quality 100, creating the file first if it is absent. A file that
     * cannot be opened throws FileNotFoundException.
     */
    private void saveBitmap(File f, Bitmap bitmap) throws IOException {
        // The boolean from createNewFile is ignored; the call throws IOException when the parent
        // directory is missing.
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        // Failures in flush and close are only printed, so the caller sees the save as successful.
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void uploadToOss(AliOSSBean bean, IBaseDisplay baseDisplay) {
        // The file is sent as form field "file", with resname as its file name and an image/jpeg
        // content type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), photoFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", bean.getResname(), requestFile);

        // The fields go to the API in its declared order. The object key is dir plus "/" plus
        // resname: dir "avatar" and resname "a.png" give "avatar/a.png". The other bean values
        // pass through unchanged, and the response goes to an ApiObserver tagged "OSS" behind a
        // ProgressSubscriber for baseDisplay.
        ApiFactory.create(bean.getHost()).uploadToOss(
                RequestBodies.create(bean.getDir() + "/" + bean.getResname()),
                RequestBodies.create(bean.getPolicy()),
                RequestBodies.create(bean.getAccessid()),
                RequestBodies.create("200"),
                RequestBodies.create(bean.getCallback()),
                RequestBodies.create(bean.getSignature()),
                RequestBodies.create(bean.getResname()),
                body
        ).compose(new ProgressSubscriber(baseDisplay, false))
                .subscribe(new ApiObserver("OSS", baseDisplay));
    }
}
