/*
 * DialogFragment configured through chained setters before show; the view is built in code from
 * the stored title, message, input hints and buttons each time onCreateView runs. Input values are
 * read back by index with getInput.
 */
package com.ixtalor.sdk.ui.common;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK的对话框：标题、内容、输入框与按钮，界面在代码里搭建。点任一按钮先关闭对话框，再执行按钮的监听
 */
public class MsgAlertDialog extends DialogFragment {

	private String title;
	private String message;
	/**
	 * Hints are only the configuration; the matching EditTexts are created in onCreateView, so
	 * getInput works only after the view exists.
	 */
	private final List<String> hints = new ArrayList<>();
	private final List<EditText> inputs = new ArrayList<>();
	/**
	 * Insertion order is button order; adding the same text again replaces its listener and keeps
	 * its first position.
	 */
	private final Map<String, View.OnClickListener> buttons = new LinkedHashMap<>();

	public MsgAlertDialog setText(String title, String message) {
		this.title = title;
		this.message = message;
		return this;
	}

	public MsgAlertDialog addInput(String hint) {
		hints.add(hint);
		return this;
	}

	public MsgAlertDialog addButton(String text, View.OnClickListener listener) {
		buttons.put(text, listener);
		return this;
	}

	/**
	 * Returns the trimmed text of the input at the position it was added, for example 1 for the
	 * second addInput call.
	 */
	public String getInput(int index) {
		return inputs.get(index).getText().toString().trim();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(48, 32, 48, 32);
		TextView textView = new TextView(getActivity());
		// A null or empty message shows the title alone.
		textView.setText(TextUtils.isEmpty(message) ? title : title + "\n\n" + message);
		layout.addView(textView);
		// Cleared so a re-created view does not append to the old inputs, which keeps the indexes
		// aligned with the hints.
		inputs.clear();
		for (String hint : hints) {
			EditText input = new EditText(getActivity());
			input.setHint(hint);
			// A hint containing 密码 gets the masked password input type.
			input.setInputType(hint.contains("密码") ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
					: InputType.TYPE_CLASS_TEXT);
			inputs.add(input);
			layout.addView(input);
		}
		for (final Map.Entry<String, View.OnClickListener> entry : buttons.entrySet()) {
			Button button = new Button(getActivity());
			button.setText(entry.getKey());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses before running the listener, so a listener may show another
					// dialog, as the login retry does. A null listener only closes the dialog.
					dismissAllowingStateLoss();
					if (entry.getValue() != null) {
						entry.getValue().onClick(v);
					}
				}
			});
			layout.addView(button);
		}
		return layout;
	}

	/**
	 * Shortcut for a message dialog with a single 确定 button that runs the confirm listener, which
	 * may be null.
	 */
	public static class Builder {
		private String title;
		private String message;
		private View.OnClickListener confirmListener;

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setOnConfirmListener(View.OnClickListener listener) {
			this.confirmListener = listener;
			return this;
		}

		public MsgAlertDialog show(FragmentManager fragmentManager) {
			MsgAlertDialog dialog = new MsgAlertDialog().setText(title, message).addButton("确定", confirmListener);
			dialog.show(fragmentManager, "MsgAlertDialog");
			return dialog;
		}
	}
}
