package com.garnorio.material.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with up to two buttons; a button closes the dialog after its listener ran.
 */
public class LDialog extends AlertDialog {

	LDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private final LDialog dialog;

		public Builder(Context context) {
			dialog = new LDialog(context);
		}

		public Builder setTitle(int titleId) {
			dialog.setTitle(titleId);
			return this;
		}

		public Builder setMessage(int messageId) {
			dialog.setMessage(dialog.getContext().getText(messageId));
			return this;
		}

		public Builder setMessage(String message) {
			dialog.setMessage(message);
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(textId), listener);
			return this;
		}

		/** A null listener just closes the dialog. */
		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(textId), listener);
			return this;
		}

		public LDialog create() {
			return dialog;
		}
	}
}
