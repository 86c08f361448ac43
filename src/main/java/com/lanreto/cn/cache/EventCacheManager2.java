/*
 * Caches raw JSON strings in the same directory as EventCacheManager, one serialized string per
 * file named from TimeUtil.getTime(). To compare Ids it parses each string into a CaseSavaPara
 * with JsonUtils.GsonToBean. insertEvent is an upsert: an entry with the same Id is deleted before
 * the new string is written. getEvent returns the stored strings as one JSON array text, while
 * getEvents returns parsed objects with fileName filled in.
 */
package com.lanreto.cn.cache;

import com.lanreto.cn.model.CaseSavaPara;
import com.lanreto.cn.utils.JsonUtils;
import com.lanreto.cn.utils.PathManager;
import com.lanreto.cn.utils.Serializer;
import com.lanreto.cn.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class EventCacheManager2 {
    private static String rootCase = PathManager.getCacheJsonPath();


    private EventCacheManager2() {
    }



    /**
     * Returns null when the directory is missing or empty, or when an exception comes before
     * toString. Each element is the stored text as a JSON string, not a nested object, e.g.
     * ["{\"Id\":\"x\"}"].
     */
    public static String getEvent() {
        String json = null;
        JSONArray jsonArray = new JSONArray();
        try {
            File file = new File(rootCase);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                Arrays.sort(files,new FileComparator());
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i].getAbsolutePath();
                    String item = (String) Serializer.readObject(fileName);
                    if (item != null) {
                        // Placed by file position, so a skipped file leaves a null gap. If files 0
                        // and 2 read as "a" and "c" but file 1 reads as null, the result is
                        // ["a",null,"c"].
                        jsonArray.put(i,item) ;
                    }
                }
                json = jsonArray.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Needs an item whose fileName points at its file, as getEvents sets it. status is not used.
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
     * Both branches return true. When the Id already exists, the first matching file is removed
     * and the string is written under a fresh time-based name, so the entry moves to a new file
     * name.
     */
    public static boolean insertEvent(String json) {
        boolean issucess = false;
        if (json != null)
            try {
                String path = rootCase + "/" + TimeUtil.getTime();
                if (!isExist(json)) {
                    Serializer.writeObject(json, path);
                    issucess = true;
                } else{
                    CaseSavaPara para = JsonUtils.GsonToBean(json,CaseSavaPara.class) ;
                    deleteItem(para.Id) ;
                    Serializer.writeObject(json, path);
                    issucess = true;
                }
            } catch (Exception e) {
                issucess = false;
                e.printStackTrace();
            }

        return issucess;
    }

    /**
     * Parses json to read its Id; a stored entry with a null Id matches nothing.
     */
    public static boolean isExist(String json) {
        boolean isExist = false;
        CaseSavaPara para = JsonUtils.GsonToBean(json,CaseSavaPara.class) ;
        if (para.Id != null) {
            // Compares against parsed objects from getEvents rather than the raw strings from
            // getEvent.
            ArrayList<CaseSavaPara> caseSavaParaList = getEvents();
            for (CaseSavaPara item : caseSavaParaList) {
                if (para.Id.equalsIgnoreCase(item.Id)) {
                    isExist = true;
                }
            }
        }
        return isExist;
    }

    /**
     * Stops at the first match in FileComparator order, so only one file per call is removed. It
     * returns true as soon as a match is found, whatever delete() reports.
     */
    public static boolean deleteItem(String id) {
        boolean isSucess = false;
        if (id != null) {
            try {
                File file = new File(rootCase);
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    Arrays.sort(files,new FileComparator());
                    for (File file2 : files) {
                        String fileName = file2.getAbsolutePath();
                        String item = (String) Serializer.readObject(fileName);
                        if (item != null) {
                            CaseSavaPara para = JsonUtils.GsonToBean(item,CaseSavaPara.class) ;
                            if (id.equalsIgnoreCase(para.Id)) {
                                file2.delete() ;
                                return true ;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSucess;
    }

    public static ArrayList<CaseSavaPara> getEvents() {
        ArrayList<CaseSavaPara> para = new ArrayList<CaseSavaPara>();
        try {
            File file = new File(rootCase);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                Arrays.sort(files,new FileComparator());
                for (File file2 : files) {
                    String fileName = file2.getAbsolutePath();
                    // A null read becomes the text "null" before parsing, and the item != null
                    // check drops anything that parses to null.
                    CaseSavaPara item = JsonUtils.GsonToBean(String.valueOf(Serializer.readObject(fileName)),CaseSavaPara.class);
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

}
