/*
 * Lists the user's active accounts and returns the one they tap to the activity that started this
 * screen. onCreate wires the adapter and starts the asynchronous account load. If the intent names
 * an account id, it also looks that account up to preselect it. Both results arrive through the
 * GUI thread executor and go into the adapter, which keeps the selection apart from the list, so
 * the two lookups may finish in either order. Tapping a row reaches onAccountSelected, which
 * records the choice and ends the activity with the result.
 */
package com.syteza.wtalk.ui.accountpicker;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.databinding.ActivityAccountPickerBinding;
import com.syteza.wtalk.syteza_api.SytezaAccountManager;
import com.syteza.wtalk.syteza_api.struct.SytezaAccount;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class AccountPickerActivity
        extends AppCompatActivity
        implements AccountSelectionListener {

    private static final Logger log =
            LoggerFactory.getLogger(AccountPickerActivity.class);

    public static final int REQUEST_CODE = 527;
    /**
     * One key serves both the incoming id to preselect and the chosen account id put in the result
     * intent.
     */
    public static final String EXTRA_ACCOUNT = "extra.account";
    /**
     * Created with this activity as its listener, so taps on rows call onAccountSelected.
     */
    private final AccountsAdapter accountsAdapter = new AccountsAdapter(this);
    /**
     * Fetched from the application context when the activity instance is constructed, before
     * onCreate runs.
     */
    private final SytezaAccountManager sytezaAccountManager =
            WTalkApplication.getWTalkContext().getSytezaAccountManager();
    private final GuiThreadExecutor guiThreadExecutor =
            GuiThreadExecutor.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAccountPickerBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_account_picker);

        RecyclerView accountList = binding.accountList;

        accountList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        accountList.setAdapter(accountsAdapter);

        pullAccounts();

        final Intent intent = getIntent();

        // Without the extra, no row starts selected.
        if (intent.hasExtra(EXTRA_ACCOUNT)) {
            defineSelectedAccount(intent.getStringExtra(EXTRA_ACCOUNT));
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void defineSelectedAccount(String stringExtra) {
        Futures.addCallback(sytezaAccountManager.getAccountInfo(stringExtra),
                new FutureCallback<Optional<SytezaAccount>>() {
                    @Override
                    public void onSuccess(final Optional<SytezaAccount> sytezaAccountOptional) {
                        // asSet holds zero or one element, so an absent result leaves the current
                        // selection unchanged.
                        for (SytezaAccount account : sytezaAccountOptional.asSet()) {
                            accountsAdapter.setSelectedAccount(account);
                        }
                    }

                    @Override
                    public void onFailure(final Throwable t) {
                        Timber.wtf(t, "failed to get info for account");
                    }
                },
                guiThreadExecutor);
    }

    private void pullAccounts() {
        FutureCallback<? super List<SytezaAccount>> callback =
                new FutureCallback<List<SytezaAccount>>() {
                    @Override
                    public void onSuccess(final List<SytezaAccount> result) {
                        accountsAdapter.updateAccountsList(result);
                    }

                    @Override
                    public void onFailure(final Throwable t) {
                        Timber.wtf(t, "failed to get accounts");
                        // Leaves the picker without calling setResult, so the caller gets the
                        // activity's default canceled result.
                        onBackPressed();
                    }
                };
        sytezaAccountManager.getMyActiveAccounts(callback, guiThreadExecutor);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;

        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void submitResults() {
        Intent finishIntent = null;
        // Reads back what onAccountSelected just stored. It is absent only if that account was
        // null, which leads to RESULT_CANCELED.
        Optional<SytezaAccount> selectedAccount = accountsAdapter.getSelectedAccount();

        if (selectedAccount.isPresent()) {
            finishIntent = new Intent();
            finishIntent.putExtra(EXTRA_ACCOUNT,
                    selectedAccount.get().getId());

            setResult(RESULT_OK, finishIntent);
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    @Override
    public void onAccountSelected(final SytezaAccount sytezaAccount) {
        // Stored in the adapter first because submitResults reads the selection back from it.
        accountsAdapter.setSelectedAccount(sytezaAccount);

        submitResults();
    }
}
