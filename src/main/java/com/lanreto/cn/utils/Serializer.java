/*
 * Saves and loads a single object with Java serialization.
 */
package com.lanreto.cn.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Serializer {
    public static void writeObject(Object object, String path) throws IOException {
        File file = new File(path);
        // The path must have a parent directory, because getParentFile returns null for a bare
        // file name. Missing parent directories are created here.
        file.getParentFile().mkdirs();
        // Any existing file at the path is overwritten.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }

    /**
     * 读取失败时返回null
     */
    public static Object readObject(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            // Any failure, such as a missing file or an unreadable stream, returns null. Callers
            // cannot tell these cases apart.
            return null;
        }
    }
}
