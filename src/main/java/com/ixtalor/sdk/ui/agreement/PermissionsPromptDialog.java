/*
 * Shows the agreement and permission prompt on the shared dialog; each listener setter adds one
 * button, so the order of the setter calls sets the button order.
 */
package com.ixtalor.sdk.ui.agreement;

import android.app.FragmentManager;
import android.view.View;

import com.ixtalor.sdk.data.api.Constant;
import com.ixtalor.sdk.ui.common.MsgAlertDialog;

/**
 * 隐私协议与权限说明：同意时申请 Constant.PERMISSION 再回调，拒绝时直接回调。按钮随监听加入
 */
public class PermissionsPromptDialog extends MsgAlertDialog {

	public PermissionsPromptDialog() {
		setText("用户协议与隐私政策", "请阅读并同意用户协议与隐私政策，我们将申请设备状态与存储权限");
		// Not cancelable, so the prompt closes only through one of its buttons.
		setCancelable(false);
	}

	public void showDialog(FragmentManager fragmentManager) {
		show(fragmentManager, "xt_permissions_dialog");
	}

	public void setOnConfirmListener(final View.OnClickListener listener) {
		addButton("同意", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Permissions are requested before the caller's listener runs; the grant result
				// goes to the host activity with request code 1001.
				getActivity().requestPermissions(Constant.PERMISSION, 1001);
				listener.onClick(v);
			}
		});
	}

	public void setOnCancelListener(View.OnClickListener listener) {
		addButton("不同意", listener);
	}
}
