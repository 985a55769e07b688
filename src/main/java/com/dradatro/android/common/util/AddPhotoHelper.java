/*
 * Captures or picks a photo for the app and keeps the result as a file under the app's files
 * directory plus a FileProvider URI. startCamera or pickPhoto creates a fresh target file, builds
 * a chooser with createPhotoIntent and starts it with request code 1337. handleActivityResult then
 * either copies a returned content URI into a new file through copyUriToFile or accepts the file
 * the camera wrote. photoFile and photoUri hold that state between these calls, and restoreState
 * can set them again from a Bundle.
 */
package com.dradatro.android.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;


import com.dradatro.android.common.R;
import com.dradatro.android.common.util.debug.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddPhotoHelper {

    /**
     * Holds a path-based Uri after startCamera or pickPhoto, and a FileProvider content URI once
     * handleActivityResult succeeds.
     */
    public Uri photoUri;
    public final String subDirectory;
    public File photoFile;

    public AddPhotoHelper(String subDirectory) {
        this.subDirectory = subDirectory;
    }

    public static Intent createPhotoIntent(Context context, File photoFile, boolean addGetContentOption) {
        List<Intent> processedIntentList = new ArrayList<>();
        // Camera entries are built only when a real target file is given. pickPhoto passes true
        // with an empty File, so photoFile is not used then.
        if (!addGetContentOption) {
            Uri contentProviderUri = FileProvider.getUriForFile(context, context.getString(R.string.flavor_contentprovider_shared_files), photoFile);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentProviderUri);

            intent.setFlags(intent.getFlags() | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);

            // Adds one explicit capture intent per camera activity, each targeting that activity
            // and given read and write access to the output URI, so it can write the photo there.
            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                Intent cameraIntent = new Intent(intent);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentProviderUri);
                cameraIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                cameraIntent.setPackage(packageName);

                context.grantUriPermission(resolveInfo.activityInfo.packageName, contentProviderUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                processedIntentList.add(cameraIntent);
            }
        }

        Intent getContentIntent = new Intent();
        getContentIntent.setType("image/*");
        getContentIntent.setAction(Intent.ACTION_GET_CONTENT);

        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_PICK);

        List<ResolveInfo> getContentResInfo = context.getPackageManager().queryIntentActivities(getContentIntent, 0);
        List<ResolveInfo> pickContentResInfo = context.getPackageManager().queryIntentActivities(pickIntent, 0);

        // A gallery app that answers both GET_CONTENT and PICK is skipped here, because the
        // chooser built on pickIntent already lists it.
        for (ResolveInfo resolveInfo : getContentResInfo) {
            boolean duplicate = false;

            for (ResolveInfo resInfo : pickContentResInfo) {
                if (resolveInfo.activityInfo.packageName.equals(resInfo.activityInfo.packageName)) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                Intent gallIntent = new Intent(getContentIntent);
                gallIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                processedIntentList.add(gallIntent);
            }
        }

        final Intent chooserIntent = Intent.createChooser(pickIntent, context.getString(R.string.choose_photo));
        // The camera and remaining gallery intents appear as extra chooser entries next to the
        // PICK handlers.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, processedIntentList.toArray(new Parcelable[processedIntentList.size()]));

        return chooserIntent;
    }

    public static File generatePhotoFile(Context context, String subDirectory) {
        SimpleDateFormat fmt = new SimpleDateFormat("_yyyy-MM-dd_HH-mm-ss");
        String timestampFormatted = fmt.format(new Date(System.currentTimeMillis()));
        final String filename = timestampFormatted + ".jpg";
        // subDirectory is joined to the timestamp with no separator, so "avatar" gives
        // shared_images/avatar_yyyy-MM-dd_HH-mm-ss.jpg. Two calls in the same second map to the
        // same name, and the older file is deleted first.
        File f = new File(context.getFilesDir().getAbsoluteFile() + File.separator + "shared_images" + File.separator + subDirectory + filename);
        try {
            if (f.exists()) {
                f.delete();
            }

            File parent = f.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }

            f.createNewFile();

        } catch (Exception ioex) {
            // Failures are only logged, and the File is still returned even if it was not created.
            Log.e("AddPhotoUtils", "generatePhotoFile", ioex);
        }

        return f;
    }

    public boolean handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (!(requestCode == 1337 && resultCode == Activity.RESULT_OK)) {
            return false;
        }

        // A data URI means a gallery app returned content, which is copied into a new file under
        // subDirectory. A copy that returns null or throws makes the method return false.
        if (data != null && data.getData() != null) {
            Uri destinationUri = data.getData();
            boolean result = true;
            try {
                photoFile = copyUriToFile(context, destinationUri);
                if (photoFile != null) {
                    photoUri = FileProvider.getUriForFile(context, context.getString(R.string.flavor_contentprovider_shared_files), photoFile);
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
            return result;
        } else {
            // photoFile must already be set by startCamera, pickPhoto or restoreState. It
            // returns true and changes photoUri only when the file holds data.
            if (photoFile.exists() && photoFile.length() > 0) {
                photoUri = FileProvider.getUriForFile(context, context.getString(R.string.flavor_contentprovider_shared_files), photoFile);
                return true;
            } else {
                return false;
            }
        }
    }

    public final File copyUriToFile(Context context, Uri uri) throws IOException {
        // The destination file is created before opening the source, so it remains on disk even
        // when the copy fails.
        File destinationFile = generatePhotoFile(context, subDirectory);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(destinationFile);

            byte[] buf = new byte[1000];
            int len;
            // Copies 1000 bytes at a time until read returns -1 at end of stream.
            while ((len = in.read(buf, 0, buf.length)) >= 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            return destinationFile;
        } catch (Exception e) {
            // Open or read failures return null, but an IOException from close in the finally
            // block still propagates to the caller.
            return null;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public void restoreState(Bundle bundle) {

        try {

            // A missing key or an unparsable value is swallowed, leaving photoUri and photoFile as
            // they were. getPath turns a path-based Uri, like the one startCamera sets, back into
            // the file path.
            photoUri = Uri.parse(bundle.getString("photo_uri"));
            photoFile = new File(photoUri.getPath());
        } catch (Exception ignored) {
        }
    }

    public void startCamera(Fragment fragment) {
        photoFile = generatePhotoFile(fragment.getContext(), subDirectory);
        // Only a path-based placeholder for now; handleActivityResult replaces it with a content
        // URI once the camera has written the file.
        photoUri = Uri.parse(photoFile.getPath());
        Intent intent = createPhotoIntent(fragment.getActivity().getApplicationContext(),
                photoFile, false);
        fragment.startActivityForResult(intent, 1337);
    }

    public void pickPhoto(Fragment fragment){
        photoFile = generatePhotoFile(fragment.getContext(), subDirectory);
        // The empty file made here lets handleActivityResult report false when no data comes back,
        // because its length stays 0.
        photoUri = Uri.parse(photoFile.getPath());
        Intent intent = createPhotoIntent(fragment.getContext(), new File(""), true);
        fragment.startActivityForResult(intent, 1337);
    }

}
