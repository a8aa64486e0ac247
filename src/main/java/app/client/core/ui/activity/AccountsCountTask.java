/*
 * Background half of the accounts count: AsyncRunner calls it off the main thread, and it returns
 * the number of rows in the accounts table for AccountsCountResult to display.
 */
package app.client.core.ui.activity;

import com.bratebex.shouzhang.data.model.db.AccountsTable;
import com.bratebex.shouzhang.ui.activity.MainActivity;

import java.util.concurrent.Callable;

public class AccountsCountTask implements Callable<Long> {
    public MainActivity activity;

    public AccountsCountTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Long call() {
        return AccountsTable.count();
    }
}
