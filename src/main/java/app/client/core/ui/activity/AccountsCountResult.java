/*
 * Main-thread step of the accounts count: AsyncRunner hands it the value that AccountsCountTask
 * computed, and it shows that value in MainActivity's counter view.
 */
package app.client.core.ui.activity;

import com.bratebex.shouzhang.ui.activity.MainActivity;

import java.util.function.Consumer;

public class AccountsCountResult implements Consumer<Long> {
    public MainActivity activity;

    public AccountsCountResult(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long count) {
        activity.accountsCountView.setText(String.valueOf(count));
    }
}
