/*
 * Update prompt dialog. It shows the given text, closes on an outside tap only when not forced,
 * and sends clicks from both buttons to one listener, which tells them apart by the view.
 */
package com.norvano.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvano.constants.AppConfig;

/**
 * 更新提示：按钮 button_updata（更新）与 next_button_updata（下次再说）交给 UpdataListener
 */
public class UpdataDialog extends Dialog {

	public interface UpdataListener {
		void onClick(View v);
	}

	public UpdataDialog(Context context, int theme, String content, boolean force, final UpdataListener listener) {
		super(context, theme);
		setContentView(AppConfig.resourceId(context, "kl_dialog_updata", "layout"));
		((TextView) findViewById(AppConfig.resourceId(context, "kl_updata_content", "id"))).setText(content);
		setCanceledOnTouchOutside(!force);
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must not be null, and the dialog never dismisses itself on a click,
				// so closing it is up to the listener; PlayTest sees the optional dialog hidden
				// after its later button.
				listener.onClick(v);
			}
		};
		findViewById(AppConfig.resourceId(context, "button_updata", "id")).setOnClickListener(onClick);
		findViewById(AppConfig.resourceId(context, "next_button_updata", "id")).setOnClickListener(onClick);
	}
}
