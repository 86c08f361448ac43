/*
 * Caches CaseSavaPara objects in the cache JSON directory, one serialized object per file, each
 * named from TimeUtil.getTime(). getEvent reads every file in FileComparator order and records
 * each item's file path in fileName, which the deletion methods rely on. insertEvent rejects a
 * record whose Id already exists, matching case-insensitively, which means rereading the whole
 * directory first. All members are static and the constructor is private.
 */
package com.lanreto.cn.cache;

import com.lanreto.cn.model.CaseSavaPara;
import com.lanreto.cn.utils.PathManager;
import com.lanreto.cn.utils.Serializer;
import com.lanreto.cn.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class EventCacheManager {
    /**
     * Resolved once when the class loads. EventCacheManager2 uses the same directory.
     */
    private static String rootCase = PathManager.getCacheJsonPath();


    private EventCacheManager() {
    }

    /**
     * Returns a new list holding the same items as getEvent(). The type argument is not consulted.
     */
    public static ArrayList<CaseSavaPara> getEvent(int type) {
        ArrayList<CaseSavaPara> para = new ArrayList<CaseSavaPara>();
        ArrayList<CaseSavaPara> datas = getEvent();
        for (CaseSavaPara item : datas) {
            para.add(item);

        }
        return para;
    }

    public static ArrayList<CaseSavaPara> getEvent() {
        ArrayList<CaseSavaPara> para = new ArrayList<CaseSavaPara>();
        try {
            File file = new File(rootCase);
            File[] files = file.listFiles();
            // listFiles gives null when the directory is missing or cannot be read, and then an
            // empty list comes back.
            if (files != null && files.length > 0) {
                Arrays.sort(files,new FileComparator());
                for (File file2 : files) {
                    String fileName = file2.getAbsolutePath();
                    // Files that read back as null are skipped. An exception ends the loop, so the
                    // list returned holds only the items read before the failure.
                    CaseSavaPara item = (CaseSavaPara) Serializer.readObject(fileName);
                    if (item != null) {
                        item.fileName = fileName;
                        para.add(item);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return para;
    }

    /**
     * Works only for items from getEvent, since fileName is set there. The status flag is not
     * used.
     */
    public static void deleteItem(CaseSavaPara item, boolean status) {
        if (item != null) {
            try {
                File file = new File(item.fileName);
                if (file.exists()) {
                    file.delete();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns false for null input, for an Id already cached, or when the write throws. Returns
     * true only after a new file is written.
     */
    public static boolean insertEvent(CaseSavaPara para) {
        boolean issucess = false;
        if (para != null)
            try {

                if (!isExist(para)) {
                    String path = rootCase + "/" + TimeUtil.getTime();
                    Serializer.writeObject(para, path);
                    issucess = true;
                }
            } catch (Exception e) {
                issucess = false;
                e.printStackTrace();
            }

        return issucess;
    }

    /**
     * Matching ignores case; a stored item with a null Id matches nothing.
     */
    public static boolean isExist(CaseSavaPara para) {
        boolean isExist = false;
        if (para.Id != null) {
            ArrayList<CaseSavaPara> caseSavaParaList = getEvent();
            for (CaseSavaPara item : caseSavaParaList) {
                if (para.Id.equalsIgnoreCase(item.Id)) {
                    isExist = true;
                }
            }
        }
        return isExist;
    }

    /**
     * Deletes every cached file whose Id matches, so duplicates all go. Returns true if at least
     * one existing file was deleted, and false for a null id.
     */
    public static boolean deleteItem(String id) {
        boolean isSucess = false;
        if (id != null) {
            try {
                ArrayList<CaseSavaPara> caseSavaParaList = getEvent();
                for (CaseSavaPara caseSavaPara : caseSavaParaList) {
                    if (id.equalsIgnoreCase(caseSavaPara.Id)) {
                        File file = new File(caseSavaPara.fileName);
                        if (file.exists()) {
                            file.delete();
                            isSucess = true;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSucess;
    }

}
