/*
 * Turns KeyguardReceiver events into actions on KeyguardService, using the service's
 * package-visible dialog and dialogHidden fields. Screen off shows the lockscreen, and screen on
 * resumes a dialog that is showing. An active call hides the dialog, and idle shows it again only
 * if that call hid it.
 */
package com.garnorio.locker.service;

import com.garnorio.locker.receiver.KeyguardReceiver;

class ReceiverCallback implements KeyguardReceiver.KeyguardListener {

    final KeyguardService service;

    @Override
    public void onScreenOn() {
        if (service.dialog != null && service.dialog.isShowing())
            service.dialog.resumeLockscreen();
    }

    @Override
    public void onScreenOff() {
        service.showDismissScreen();
    }

    @Override
    public void onRecreateDialog() {
        service.releaseDialog();
    }

    boolean suspended;

    @Override
    public void onCallActive() {
        // suspended ignores repeated onCallActive events until onCallIdle. Without it, a second
        // event would set dialogHidden to false after the first had hidden the dialog, and the
        // dialog would not return.
        if (suspended) {
            return;
        }
        suspended = true;
        if (service.dialog != null && service.dialog.isShowing()) {
            service.dialogHidden = true;
            service.dialog.hide();
        } else {
            service.dialogHidden = false;
        }

    }

    @Override
    public void onCallIdle() {
        suspended = false;
        if (service.dialogHidden) {
            service.dialogHidden = false;
            // Dialog.hide() makes isShowing() false on current Android, so only a released
            // dialog (null) is skipped.
            if (service.dialog != null) {
                try {
                    service.dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNextAlarmChanged() {
        service.hideDialog();
    }
    
    ReceiverCallback(KeyguardService service) {
        super();
        this.service = service;
        suspended = false;
    }
}
