/*
 * A plain ArrayList of strings under its own class name, with no added behaviour.
 */
package com.lanreto.cn.model;

import java.util.ArrayList;

public class StringCollection extends ArrayList<String> {
}
