/*
 * Popup offering camera, gallery and cancel buttons; either source reports files through a
 * callback, and each new file is uploaded with UploadFile and its path kept in dataList so a
 * gallery path already uploaded is skipped. The popup dismisses itself right after launching a
 * source, so results arrive after it has closed. The context must be an Activity, because uploads
 * cast it to one.
 */
package com.lanreto.cn.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanreto.cn.R;
import com.lanreto.cn.model.AttachInfo;
import com.lanreto.cn.model.AttachInfoCollection;

import java.io.File;
import java.util.ArrayList;

/**
 * 自定义的弹出框类
 */
public class TakePhotoPopWin extends PopupWindow implements View.OnClickListener {

	private View view;

	private CompletedListener photoCompleted;

	private static final int REQUEST_CODE = 2;

	/**
	 * 本地的附件
	 */
	private ArrayList<String> dataList = new ArrayList<String>();

	private boolean type = true;

	private TextView btn_take_photo, btn_pick_photo, btn_cancel;
	private Context mContext;

	public TakePhotoPopWin(Context mContext) {
		this.mContext = mContext;

		// Inflated without a parent, so the root's layout size is ignored; width and height are
		// set on the popup below.
		view = LayoutInflater.from(mContext).inflate(R.layout.photo_item, null);
		btn_take_photo = (TextView) view.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (TextView) view.findViewById(R.id.btn_pick_photo);
		btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		btn_pick_photo.setOnClickListener(this);
		btn_take_photo.setOnClickListener(this);

		// 设置SelectPicPopupWindow的View
		this.setContentView(view);
		this.setOutsideTouchable(true);
		// 设置SelectPicPopupWindow弹出窗体的高和宽
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		this.setAnimationStyle(R.style.take_photo_anim);

	}

	@Override
	public void onClick(View view) {
		// Cancel has its own listener, so only the two source buttons arrive here; any other id
		// does nothing.
		switch (view.getId()) {
		case R.id.btn_take_photo:
			btnTake();
			break;
		case R.id.btn_pick_photo:
			btnAdd();
			break;
		}
	}

	/**
	 * 从相册添加附件信息
	 */
	private void btnAdd() {
		CameraUtils.cameraAdd(mContext, 0, new PictureAddCompleted() {
			public void completed(AttachInfoCollection attachs) {
				// Gallery results are checked twice: a path already in dataList is skipped, and a
				// path whose file no longer exists is neither uploaded nor recorded.
				if (attachs != null && attachs.size() > 0) {
					Toast.makeText(mContext, "正在上传中", Toast.LENGTH_SHORT).show();
					for (AttachInfo attachInfo : attachs) {
						String path = attachInfo.uri;
						if (!contains(path)) {
							File file = new File(path);
							if (file.exists()) {
								UploadFile.uploadFile((Activity) mContext, attachInfo);
								dataList.add(path);
							}
						}
					}
				}
			}

			// A single file skips the contains check and goes straight to add.
			public void completed(File file) {
				if (file != null && file.exists()) {
					add(file);
				}
			}
		}, type);
		this.dismiss();
	}

	/**
	 * 从相机添加附件信息
	 */
	private void btnTake() {
		CameraUtils.camera(mContext, mCameraCompleted, 0);
		this.dismiss();
	}

	CameraCompleted mCameraCompleted = new CameraCompleted() {

		public void completed(ArrayList<File> files) {
			if (files != null && files.size() > 0) {
				// Camera results also bypass contains; unlike the single-file overload, the list
				// overload does not check that each file exists.
				for (File file2 : files) {
					add(file2);
				}
			}
		}

		public void completed(File file) {
			if (file != null && file.exists()) {
				add(file);
			}
		}
	};

	/**
	 * 判断是否本地文件重复
	 *
	 * @param path
	 * @return
	 */
	private boolean contains(String path) {
		// Compared ignoring case, so /a/B.jpg and /a/b.jpg count as the same file.
		for (String data : dataList) {
			if (data.equalsIgnoreCase(path))
				return true;

		}
		return false;
	}

	/**
	 * Uploads first, then records the absolute path, which later gallery picks of that path are
	 * checked against.
	 */
	public void add(File file) {
		upload(file);
		dataList.add(file.getAbsolutePath());
	}

	/**
	 * 单一附件的上传
	 *
	 * @param file
	 */
	private void upload(File file) {
		Toast.makeText(mContext, "正在上传中", Toast.LENGTH_SHORT).show();
		AttachInfo attachInfo = new AttachInfo();
		// The byte length is cast to int, so a file larger than Integer.MAX_VALUE bytes gets a
		// wrapped value.
		attachInfo.fileLength = (int) file.length();
		attachInfo.uri = file.getAbsolutePath();
		attachInfo.fileName = file.getName();
		attachInfo.type = 0;
		UploadFile.uploadFile((Activity) mContext, attachInfo);
	}

	/**
	 * 设置监听
	 *
	 * @param photoCompleteds
	 */
	public void setListener(CompletedListener photoCompleteds) {
		this.photoCompleted = photoCompleteds;
	}

}
