package com.ixtalor.sdk.ui.agreement;

import android.app.FragmentManager;
import android.view.View;

import com.ixtalor.sdk.data.api.Constant;
import com.ixtalor.sdk.ui.common.MsgAlertDialog;

/**
 * 隐私协议与权限说明：同意时申请 Constant.PERMISSION 再回调，拒绝时直接回调
 */
public class PermissionsPromptDialog extends MsgAlertDialog {

	private View.OnClickListener confirmListener;

	private View.OnClickListener cancelListener;

	public PermissionsPromptDialog() {
		setText("用户协议与隐私政策", "请阅读并同意用户协议与隐私政策，我们将申请设备状态与存储权限");
		addButton("同意", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().requestPermissions(Constant.PERMISSION, 1001);
				if (confirmListener != null) {
					confirmListener.onClick(v);
				}
			}
		});
		addButton("不同意", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		setCancelable(false);
	}

	public void showDialog(FragmentManager fragmentManager) {
		show(fragmentManager, "xt_permissions_dialog");
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setOnCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
	}
}
