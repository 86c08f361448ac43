/*
 * Empty class with no fields or methods.
 */
package com.lanreto.cn.model;

public class dialogEducation {
}
