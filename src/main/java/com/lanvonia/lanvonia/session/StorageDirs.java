/*
 * Builds app storage paths under a base directory that is chosen on every call. The base is the
 * external app files directory when external storage is mounted, otherwise the internal files
 * directory. initDirs creates the resource tree plus the images, videos, test_video and apk
 * folders. The getters only compute File paths and create nothing, so callers rely on initDirs or
 * createResourceDirs having run for the current base. Every path is assembled through joinPaths.
 */
package com.lanvonia.lanvonia.session;

import android.content.Context;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvonia.lanvonia.utils.StorageUtils;

import java.io.File;

/**
 * 本地存储目录的管理
 * dir: apk,images,videos,test_video,resource(课程资源)
 */

public class StorageDirs {

    private static final String resourceDirName = "resource";
    /**
     * This name has a getter but is not in createResourceDirs' list, so that directory is not
     * created here.
     */
    private static final String commonLessonDirName = "common_lesson";
    private static final String newCommonLessonDirName = "new_common_lesson";
    private static final String meditationLessonDirName = "meditation_lesson";
    private static final String comprehensiveLessonDirName = "comprehensive_lesson";
    private static final String trainingPlanDirName = "trainingplan";
    private static final String lectureLessonDirName = "lecture_lesson";
    private static final String asanaDirName = "asana";
    private static final String imagesDirName = "images";
    private static final String videosDirName = "videos";
    private static final String apkDirName = "apk";
    private static final String testVideoDirName = "test_video";

    /**
     * The only required order is inside createResourceDirs, where the resource folder comes before
     * its children; the other folders are independent.
     */
    public static void initDirs() {
        createResourceDirs();
        createImagesDir();
        createVideosDir();
        createTestVideoDir();
        FileUtils.createOrExistsDir(getApkDir());
    }

    private static void createImagesDir() {
        FileUtils.createOrExistsDir(getImagesDir());
    }

    private static void createVideosDir() {
        FileUtils.createOrExistsDir(getVideosDir());
    }

    private static void createTestVideoDir() {
        FileUtils.createOrExistsDir(getTestVideoDir());
    }

    public static void createResourceDirs() {
        String[] dirs = {
                newCommonLessonDirName,
                meditationLessonDirName,
                comprehensiveLessonDirName,
                trainingPlanDirName,
                asanaDirName,
                lectureLessonDirName
        };

        // The parent is created before its children. createOrExistsDir leaves existing directories
        // as they are, so repeating the call changes nothing for folders already present.
        File resourceDir = getResourceDir();
        FileUtils.createOrExistsDir(resourceDir);
        for (int index = 0; index < dirs.length; index++) {
            FileUtils.createOrExistsDir(joinPaths(resourceDir, dirs[index]));
        }
    }

    /**
     * Because the base is recomputed on each call, a change in mount state moves every path
     * between external and internal storage. If getExternalFilesDir returns null, joinPaths starts
     * from the bare name, e.g. "apk" as a relative path.
     */
    public static File getBaseDir() {
        Context context = Utils.getApp();
        return StorageUtils.isExternalStorageMounted() ?
                context.getExternalFilesDir(null) : context.getFilesDir();
    }

    /**
     * Nothing checks that the file exists. For example, "a.jpg" gives <base>/images/a.jpg.
     */
    public static File getImageFile(String imageFileName) {
        return joinPaths(getImagesDir(), imageFileName);
    }

    public static File getVideoFile(String videoFileName) {
        return joinPaths(getVideosDir(), videoFileName);
    }

    public static File getTestVideoFile(String videoFileName) {
        return joinPaths(getTestVideoDir(), videoFileName);
    }

    @NonNull
    public static File getApkDir() {
        return joinPaths(getBaseDir(), apkDirName);
    }

    /**
     * 获取图片的存储目录
     */
    @NonNull
    private static File getImagesDir() {
        return joinPaths(getBaseDir(), imagesDirName);
    }

    @NonNull
    private static File getVideosDir() {
        return joinPaths(getBaseDir(), videosDirName);
    }
    @NonNull
    private static File getTestVideoDir() {
        return joinPaths(getBaseDir(), testVideoDirName);
    }
    @NonNull
    private static File getResourceDir() {
        return joinPaths(getBaseDir(), resourceDirName);
    }
    /**
     * For example, sub "asana" gives <base>/resource/asana.
     */
    private static File getResourceFile(String sub) {
        return joinPaths(getBaseDir(), resourceDirName, sub);
    }

    public static File getCommonLessonDir() {
        return getResourceFile(commonLessonDirName);
    }

    public static File getNewCommonLessonDir() {
        return getResourceFile(newCommonLessonDirName);
    }

    public static File getMeditationLessonDir() {
        return getResourceFile(meditationLessonDirName);
    }
    public static File getLectureLessonDir() {
        return getResourceFile(lectureLessonDirName);
    }

    public static File getComprehensiveLessonDir() {
        return getResourceFile(comprehensiveLessonDirName);
    }

    public static File getTrainingPlanDir() {
        return getResourceFile(trainingPlanDirName);
    }

    public static File getAsanaDir() {
        return getResourceFile(asanaDirName);
    }

    /**
     * Each segment is appended in turn. For example, base /d with "resource" and "asana" gives
     * /d/resource, then /d/resource/asana. A null base makes the first segment a relative path,
     * and with no segments the base is returned unchanged, even if null.
     */
    public static File joinPaths(File base, String... paths){
        for (String path : paths) {
            base = base == null ? new File(path) : new File(base, path);
        }
        return base;
    }
}
