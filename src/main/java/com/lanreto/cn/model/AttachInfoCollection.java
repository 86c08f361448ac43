/*
 * A named list type for AttachInfo items, passed around as one batch, for example from
 * CameraChooose to CameraUtils.
 */
package com.lanreto.cn.model;

import java.util.ArrayList;

public class AttachInfoCollection extends ArrayList<AttachInfo> {
}
