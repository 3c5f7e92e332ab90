/*
 * Shared string constants for media handling: two identical MediaStore projections (path, display
 * name, date added, MIME type, size, width, height, row id), MIME types, image file extensions and
 * a log tag.
 */
package app.obs;

import android.provider.MediaStore;

/**
 * 媒体常量定义类
 * 包含媒体处理相关的常量定义
 */
public class MediaConstants {
    // 媒体查询投影字段
    public static final String[] MEDIA_PROJECTION = {
            MediaStore.MediaColumns.DATA, // 文件绝对路径
            MediaStore.MediaColumns.DISPLAY_NAME, // 文件名
            MediaStore.MediaColumns.DATE_ADDED, // 添加时间
            MediaStore.MediaColumns.MIME_TYPE, // 媒体类型
            MediaStore.MediaColumns.SIZE, // 文件大小
            MediaStore.MediaColumns.WIDTH, // 宽度
            MediaStore.MediaColumns.HEIGHT, // 高度
            MediaStore.MediaColumns._ID
    };

    // 多媒体查询字段
    public static final String[] MEDIA_COLUMNS = {
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.MIME_TYPE, //图片—“image/jpeg”、音乐—“audio/mpeg”
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns._ID
    };

    // MIME类型常量
    public static final String MIME_AUDIO = "audio/*";
    public static final String MIME_VIDEO_MP4 = "video/mp4";

    // 文件扩展名常量
    public static final String EXT_PNG = ".png";
    public static final String EXT_JPG = ".jpg";
    public static final String EXT_GIF = ".gif";
    public static final String EXT_WEBP = ".webp";

    // 日志标签
    public static final String LOG_TAG = "MediaUtils";
}
