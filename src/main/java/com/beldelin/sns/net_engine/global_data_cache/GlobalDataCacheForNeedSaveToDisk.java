/*
 * Persists SDK data across launches, mainly as string entries in a private SharedPreferences file
 * named after the app. Keys come from the names of a private enum. Private helpers also serialize
 * single objects into files, either in the app's files directory or in a given directory. The
 * preferences handle is taken from the in-memory singleton's Application when the class loads. The
 * token writer stores or clears both tokens together.
 */
package com.beldelin.sns.net_engine.global_data_cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beldelin.sns.net_engine.toolutils.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 主要目的: 统一管理需要持久保存的数据
 * 需要被序列化的类必须实现Serializable接口
 */
public final  class GlobalDataCacheForNeedSaveToDisk
{
    private GlobalDataCacheForNeedSaveToDisk(){};

    private final static String TAG =
            GlobalDataCacheForNeedSaveToDisk.class.getSimpleName();

    /**
     * This runs during class initialization. If setApplication has not been called yet,
     * getApplication returns null and the first use of this class fails with an initialization
     * error.
     */
    private static final SharedPreferences sharedPreferences =
            GlobalDataCacheForMemorySingleton.getInstance
                    .getApplication()
                    .getSharedPreferences(GlobalConstant.APP_NAME,
                                          Context.MODE_PRIVATE);

    /**
     * 需要持久保存的cache数据的名字
     */
    private static enum CacheDataNameForSaveToDisk
    {
        IsFirstStartApp,
        LocalAppVersion,
        LastKKuid,
        KakaoAccessToken,
        KakaoRefreshToken
    }
    

    /**
     * 一次性读入所有缓存数据
     */
    public static void readAllCacheData()
    {
        readAppConfingInfo();
    }

    public static void readAppConfingInfo()
    {
        synchronized (GlobalDataCacheForNeedSaveToDisk.class)
        {
        }
    }
    public static void writeAppConfigInfo()
    {
        synchronized (GlobalDataCacheForNeedSaveToDisk.class)
        {
        }
    }


    /**
     * 一次性写入所有缓存数据
     */
    public static void writeAllCacheData()
    {
        writeAppConfigInfo();
    }

    /**
     * Reads from the path dirPath + "/" + fileName. A missing file is printed and the method
     * returns null.
     */
    private static Object deserializeObjectFromSDCard(String fileName,
                                                      String dirPath)
    {
        Object object = null;
        try
        {
            object =
                    deserializeObjectFromFile(new FileInputStream(new File(
                            dirPath + "/" + fileName)));
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return object;
    }

    private static Object deserializeObjectFromDeviceFileSystem(String fileName)
    {
        // The file is opened only when the name is non-empty and the file already exists in the
        // app's private files directory. Every other case falls through to return null.
        if (!TextUtils.isEmpty(fileName)
                && new File(GlobalDataCacheForMemorySingleton.getInstance
                .getApplication().getFilesDir()
                + "/"
                + fileName).exists())
        {
            try
            {
                return deserializeObjectFromFile(GlobalDataCacheForMemorySingleton.getInstance
                        .getApplication().openFileInput(fileName));
            } catch (FileNotFoundException e)
            {
                DebugLog.e(
                        TAG,
                        "deserializeObjectFromDeviceFileSystem-->openFileInput失败"
                                + ", 失败原因=" + e.getLocalizedMessage());
            }
        }

        return null;
    }

    /**
     * Reads exactly one object. Any failure, including a corrupt stream or an unknown class, is
     * printed and yields null. Both streams are closed in finally either way, so the caller's
     * stream is owned and closed here.
     */
    private static Object deserializeObjectFromFile(
            FileInputStream fileInputStream)
    {
        ObjectInputStream objectInputStream = null;
        Object object = null;

        try
        {
            objectInputStream = new ObjectInputStream(fileInputStream);
            object = objectInputStream.readObject();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (objectInputStream != null)
            {
                try
                {
                    objectInputStream.close();
                } catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }

            if (fileInputStream != null)
            {
                try
                {
                    fileInputStream.close();
                } catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
        }

        return object;
    }

    /**
     * 将对象写入磁盘
     */
    private static void serializeObjectToSDCard(String fileName,
                                                String dirPath,
                                                Object object)
    {
        // An existing file is deleted before the new stream is opened, so a failed write leaves no
        // old copy behind.
        File file = new File(dirPath + "/" + fileName);
        if (file.exists())
        {
            file.delete();
        }

        try
        {
            serializeObjectToFile(object, new FileOutputStream(file));
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    private static void serializeObjectToDeviceFileSystem(String fileName,
                                                          Object object)
    {
        // A blank name or a null object makes this a no-op, and any existing file is kept.
        if (!TextUtils.isEmpty(fileName) && object != null)
        {
            File file =
                    new File(GlobalDataCacheForMemorySingleton.getInstance
                            .getApplication().getFilesDir()
                            + "/"
                            + fileName);

            if (file.exists())
            {
                file.delete();
            }

            try
            {
                // MODE_PRIVATE makes openFileOutput truncate or create the file in the same files
                // directory that the read path checks.
                serializeObjectToFile(object, GlobalDataCacheForMemorySingleton.getInstance
                        .getApplication().openFileOutput(fileName,
                                                         Context.MODE_PRIVATE));
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }
    }

    private static void serializeObjectToFile(Object object,
                                              FileOutputStream fileOutputStream)
    {
        ObjectOutputStream objectOutputStream = null;
        try
        {
            // With a null object nothing is written, but the finally block still closes the passed
            // stream. On that path the file is left empty.
            if ((fileOutputStream != null) && (object != null))
            {
                objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(object);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (objectOutputStream != null)
            {
                try
                {
                    objectOutputStream.close();
                } catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }

            if (fileOutputStream != null)
            {
                try
                {
                    fileOutputStream.close();
                } catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
        }
    }
    public static void writeIsFirstStartApp(String appVersion)
    {
        // commit writes synchronously. After any non-empty value is stored here, isFirstStartApp
        // reports false.
        sharedPreferences.edit()
                .putString(CacheDataNameForSaveToDisk.IsFirstStartApp.name(),
                           appVersion)
                .commit();
    }
    public static String readIsFirstStartApp()
    {
        // The "" default means that when the key has never been written, the result is empty
        // rather than null.
        return sharedPreferences.getString(
                CacheDataNameForSaveToDisk.IsFirstStartApp.name(), "");
    }
    public static void writeLastKKuid(String kuid)
    {
        // This takes the class lock, as readLastKKuid does. The other preference reads and writes
        // in this class do not take it.
        synchronized (GlobalDataCacheForNeedSaveToDisk.class)
        {
            sharedPreferences.edit()
                    .putString(CacheDataNameForSaveToDisk.LastKKuid.name(),
                            kuid).commit();
        }
    }
    public static String readLastKKuid()
    {
        synchronized (GlobalDataCacheForNeedSaveToDisk.class)
        {
            return sharedPreferences.getString(
                    CacheDataNameForSaveToDisk.LastKKuid.name(), "");
        }
    }

    public static void writeAccessTokenAndRefreshToken(
            String accessToken,
            String refreshToken)
    {
        // If either token is null or empty, both keys are removed in one commit. For example,
        // ("abc", "") clears both keys and stores nothing, so the two tokens are always kept or
        // dropped as a pair.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken))
        {
            sharedPreferences
                    .edit()
                    .remove(CacheDataNameForSaveToDisk.KakaoAccessToken.name())
                    .remove(CacheDataNameForSaveToDisk.KakaoRefreshToken.name())
                    .commit();
        } else
        {
            sharedPreferences
                    .edit()
                    .putString(
                            CacheDataNameForSaveToDisk.KakaoAccessToken.name(),
                            accessToken)
                    .putString(
                            CacheDataNameForSaveToDisk.KakaoRefreshToken.name(),
                            refreshToken)
                    .commit();
        }
    }
    public static String readKakaoAccessToken()
    {
        // When the key is absent this returns null, unlike the "" default used by the other
        // readers.
        return sharedPreferences.getString(
                CacheDataNameForSaveToDisk.KakaoAccessToken.name(), null);
    }

    public static String readKakaoRefreshToken()
    {
        // This also returns null when the key is absent. After a clearing call to
        // writeAccessTokenAndRefreshToken, both readers return null.
        return sharedPreferences.getString(
                CacheDataNameForSaveToDisk.KakaoRefreshToken.name(), null);
    }


}
