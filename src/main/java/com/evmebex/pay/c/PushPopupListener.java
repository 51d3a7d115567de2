/*
 * Callback for a push popup, covering when it is shown with a master id, when a payment is chosen
 * with a key and order info, and when it is dismissed.
 */
package com.evmebex.pay.c;

import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.events.EventPlayPushPopup;

public interface PushPopupListener {
    void onPopupShown(EventPlayPushPopup info, String masterId);

    void onPopupPayment(EventPlayPushPopup popupInfo, String key, PayOrderInfo orderInfo);

    void onDismiss();
}
