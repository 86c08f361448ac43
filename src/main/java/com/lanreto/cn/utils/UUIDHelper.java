/*
 * Holds one shared UUID constant whose two halves are both zero.
 */
package com.lanreto.cn.utils;

import java.util.UUID;

public class UUIDHelper {
    public static final UUID Empty = new UUID(0, 0);
}
