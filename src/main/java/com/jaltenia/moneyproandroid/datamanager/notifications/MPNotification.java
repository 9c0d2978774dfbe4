/*
 * Immutable holder for one notification's id, transaction key, category name, sum text, formatted
 * date and time value. The constructor is package-private, so only code in this package creates
 * instances, and the getters return the stored values.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

import java.text.DateFormat;
import java.util.Date;

@SuppressWarnings("unused")

public class MPNotification {
    private final int ID;
    private final String transactionPK;
    private final String category;
    private final String sum;
    private final String transactionDate;
    private final Long notificateTime;

    MPNotification(int pID, String pTransactionPK, String pCategoryName, String pSum, Date pTransactionDate, Long pNotifiateTime) {
        ID = pID;
        transactionPK = pTransactionPK;
        category = pCategoryName;
        sum = pSum;
        // Formatted once, at construction, in the default locale's short date style; later locale
        // changes do not update the stored text.
        transactionDate = DateFormat.getDateInstance(DateFormat.SHORT).format(pTransactionDate);
        notificateTime = pNotifiateTime;
    }

    public int getID() {
        return ID;
    }

    public String getKey() {
        return transactionPK;
    }

    public String getCategory() {
        return category;
    }

    public String getSum() {
        return sum;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public Long getNotificateTime() {
        return notificateTime;
    }
}
