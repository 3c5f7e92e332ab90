/*
 * Decodes an image from a URI at reduced size, corrects its EXIF rotation and writes it to a file.
 * compressToFile builds the output path with buildFilePath and then calls decodeScaledBitmap. That
 * method reads the image bounds, fits them inside maxWidth by maxHeight keeping the aspect ratio,
 * decodes a subsampled bitmap using calculateInSampleSize, and draws it scaled onto a bitmap of
 * the exact target size. getFileName and stripExtension supply the default base name from the URI.
 */
package upload.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图像工具类
 * 提供图像处理和压缩功能
 */
public class ImageUtils {

    /**
     * @param context     Context
     * @param imageUri    uri of image
     * @param maxWidth    max width to resize
     * @param maxHeight   max height to resize
     * @param compressCo  compress constant
     * @param inputConfig bitmap config
     * @param quality     quality to compress 0-100
     * @param dir         dir to save that file
     * @param nameCo      name prefix of the file
     * @param fileName    file name without extension
     * @return compressed file
     */

//压缩返回压缩文件
    public static File compressToFile(Context context, Uri imageUri, float maxWidth, float maxHeight, Bitmap.CompressFormat compressCo, Bitmap.Config inputConfig, int quality, String dir, String nameCo, String fileName) {
        // Example path: dir "/cache/img", nameCo "c_", empty fileName, display name "photo.heic"
        // and JPEG give /cache/img/c_photo.jpeg, since the extension is the lower-cased format
        // name.
        FileOutputStream out = null;
        String filename = buildFilePath(context, dir, imageUri, compressCo.name().toLowerCase(), nameCo, fileName);

        try {
            out = new FileOutputStream(filename);
            Bitmap bitmapCompress = decodeScaledBitmap(context, imageUri, maxWidth, maxHeight, inputConfig);
            //write the compressed bitmap at the destination specified by destinationPath.
            bitmapCompress.compress(compressCo, quality, out);

        } catch (FileNotFoundException e) {
            //FileNotFoundException 意思是"文件没有被发现"的报错
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {

                }
            }


        }

        // The File is returned even when opening the output failed and nothing was written, so
        // only its existence or length shows whether the write happened.
        return new File(filename);
    }

    /**
     * decode the bitmap from uri and scale it
     *
     * @param context     Context
     * @param imageUri    imageUri
     * @param maxWidth    max width to resize
     * @param maxHeight   max height to resize
     * @param inputConfig bitmap config
     * @return Bitmap
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri imageUri, float maxWidth, float maxHeight, Bitmap.Config inputConfig) {

        InputStream is = null;
        Bitmap scaledBitmap = null;
        Bitmap bmp;
        BitmapFactory.Options options = new BitmapFactory.Options();
        //  by setting this field as true, the actual bitmap is not created then wont be load in memory.
        options.inJustDecodeBounds = true;

        try {
            is = context.getContentResolver().openInputStream(imageUri);
            // Bounds are read from a separate stream; is stays open for the fallback below.
            InputStream boundsStream = context.getContentResolver().openInputStream(imageUri);
            bmp = BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            bmp = null;
        }

        // In bounds-only mode decodeStream returns null, so this branch runs even after a
        // successful read: it repeats the bounds read on is and closes it.
        if (bmp == null) {
            try {
                BitmapFactory.decodeStream(is, null, options);
                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // outWidth and outHeight are -1 when the bounds could not be decoded; the size is then
        // taken from a full decode.
        if (actualWidth < 0 || actualHeight < 0) {
            Bitmap bitmap = null;
            try {
                is = context.getContentResolver().openInputStream(imageUri);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            actualWidth = bitmap.getWidth();
            actualHeight = bitmap.getHeight();
        }

        float realMaxHeight = (float) maxHeight;
        float realMaxWidth = (float) maxWidth;
        float imageRatio = actualWidth / (float) (actualHeight);
        float maxRatio = maxWidth / (float) maxHeight;

//        width and height values are set maintaining the aspect ratio of the image
        if (actualHeight > realMaxHeight || actualWidth > realMaxWidth) {
            if (imageRatio < maxRatio) {
                imageRatio = realMaxHeight / actualHeight;
                actualWidth = (int) (imageRatio * actualWidth);
                actualHeight = (int) realMaxHeight;
            } else if (imageRatio > maxRatio) {
                imageRatio = realMaxWidth / actualWidth;
                actualHeight = (int) (imageRatio * actualHeight);
                actualWidth = (int) realMaxWidth;
            } else {
                actualHeight = (int) realMaxHeight;
                actualWidth = (int) realMaxWidth;
            }
        }
//        setting inSampleSize value allows to load a scaled down version of the original image
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
//        inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;
//        this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KiB scratch buffer for the decoder to use while reading the stream.
        options.inTempStorage = new byte[16 * 1024];

        try {
            //load the bitmap from its path
            try {
                is = context.getContentResolver().openInputStream(imageUri);
                // After this decode outWidth and outHeight hold the subsampled size; the decoder
                // may round inSampleSize down to a power of two, e.g. 7 becomes 4 and a 3000x4000
                // image decodes at 750x1000.
                bmp = BitmapFactory.decodeStream(is, null, options);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bmp == null) {
                try {
                    BitmapFactory.decodeStream(is, null, options);
                    is.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        try {
            // Target bitmap at the exact fitted size; an OutOfMemoryError is caught and leaves it
            // null.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, inputConfig);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // Scale from decoded to target size, e.g. 459/750 and 612/1000, both 0.612; the canvas
        // matrix applies it while drawing.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, 0, 0);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG turns on bilinear filtering, so the downscaled drawing is smoother.
        canvas.drawBitmap(bmp, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));


//        check the rotation of the image and display it properly
        if (Build.VERSION.SDK_INT >= 24) {
            ExifInterface exif = null;
            try {
                is = context.getContentResolver().openInputStream(imageUri);
                exif = new ExifInterface(is);
                is.close();
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Matrix matrix = new Matrix();
                // EXIF orientation values 6, 3 and 8 mean rotate by 90, 180 and 270 degrees; any
                // other value, including mirrored ones and the default 0, leaves the matrix as
                // identity.
                if (orientation == 6) {
                    matrix.postRotate(90);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                }
                // createBitmap with the matrix yields the rotated copy; a 90 or 270 degree turn
                // swaps the sides, e.g. 459x612 becomes 612x459.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return scaledBitmap;
    }

    /**
     * Creates dir if it is missing; nameCo defaults to "" and is prefixed only to a name derived
     * from the URI, never to an explicit fileName.
     */
    public static String buildFilePath(Context context, String dir, Uri imageUri, String destinationName, String nameCo, String fileName) {
        File destinationFile = new File(dir);
        if (!destinationFile.exists()) {
            destinationFile.mkdirs();
        }

        if (TextUtils.isEmpty(nameCo)) {
            nameCo = "";
        }

        if (TextUtils.isEmpty(fileName)) {
            fileName = nameCo + stripExtension(new File(getFileName(context, imageUri)).getName());
        }

        String filename = destinationFile.getAbsolutePath()
                + File.separator
                + fileName + "."
                + destinationName;
        return filename;
    }

    public static String stripExtension(String str) {
        // Splits at the last dot: "a.b.jpg" becomes "a.b", a name without a dot comes back
        // unchanged, and ".hidden" becomes "".
        int pos = str.lastIndexOf(".");
        String extension = "";
        if (pos != -1) {
            extension = str.substring(pos);
            str = str.substring(0, pos);
        }
        return str;
    }

    public static String getFileName(Context context, Uri uri) {
        String result = "";
        // Only content URIs are queried; for any other scheme result stays "" and is returned as
        // it is, because the fallback below runs only on null.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // A missing DISPLAY_NAME column gives index -1, so getString throws; the
                    // exception is caught and result stays "".
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        // A null display name falls back to the last segment of the URI path, e.g.
        // /external/images/media/42 gives 42.
        if (result == null) {
            result = uri.getPath();

            int cut = result.lastIndexOf(File.separator);
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;

    }


    public static int calculateInSampleSize(BitmapFactory.Options options, int actualWidth, int actualHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Example: original 3000x4000 and target 459x612 give ratios 6.536 and 6.536, both rounded
        // to 7, so inSampleSize starts at 7; the smaller of the two ratios is kept.
        if (height > actualHeight || width > actualWidth) {
            int heightRatio = Math.round((float) height / (float) actualHeight);
            int widthRatio = Math.round((float) width / (float) actualWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;
        final float totalReqPixelsCap = actualWidth * actualHeight * 2;

        // The loop caps decoded pixels at twice the target: 12,000,000 / 49 = 244,898 is below
        // 459*612*2 = 561,816, so 7 is returned.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

}
