/*
 * Feeds the account picker's RecyclerView. It turns a list of accounts into row models, inflates a
 * data-bound row for each, and marks the row whose account matches the stored selection. The list
 * and the selection are kept apart and both setters refresh every row, so the selection may be set
 * before or after the accounts arrive.
 */
package com.syteza.wtalk.ui.accountpicker;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ViewAccountListItemBinding;
import com.syteza.wtalk.ui.listviewutils.BindableRecyclerViewHolder;
import com.syteza.wtalk.syteza_api.struct.SytezaAccount;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AccountsAdapter extends RecyclerView.Adapter<BindableRecyclerViewHolder> {

    private final AccountSelectionListener accountSelectionListener;

    /**
     * Starts empty and is only ever replaced as a whole by updateAccountsList.
     */
    private List<AccountListItemModel> accounts = ImmutableList.of();
    /**
     * Held as an account rather than a row index, so it survives replacement of the list.
     */
    private Optional<SytezaAccount> selectedAccount = Optional.absent();

    public AccountsAdapter(final AccountSelectionListener accountSelectionListener) {
        this.accountSelectionListener = accountSelectionListener;
    }

    public List<AccountListItemModel> getAccounts() {
        return accounts;
    }

    public Optional<SytezaAccount> getSelectedAccount() {
        return selectedAccount;
    }

    @Override
    public BindableRecyclerViewHolder onCreateViewHolder(final ViewGroup parent,
                                                         final int viewType) {
        return new BindableRecyclerViewHolder(inflateAccountItemView(parent));
    }

    private View inflateAccountItemView(final ViewGroup parent) {
        ViewAccountListItemBinding viewAccountListItemBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.view_account_list_item,
                        parent,
                        false);

        // Every row binding shares the one listener passed to the constructor.
        viewAccountListItemBinding.setClick(accountSelectionListener);

        return viewAccountListItemBinding.getRoot();
    }

    @Override
    public void onBindViewHolder(final BindableRecyclerViewHolder holder,
                                 final int position) {
        AccountListItemModel accountListItemModel = accounts.get(position);

        // Selection is recomputed on every bind because each list update builds fresh models that
        // start unselected.
        accountListItemModel.setSelected(isSelected(accountListItemModel.getSytezaAccount()));

        ((ViewAccountListItemBinding) holder.getBinding()).setModel(accounts.get(position));
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    private boolean isSelected(final SytezaAccount account) {
        // Matches by id, not by object identity, so an account fetched separately, as the activity
        // does for its preselection, still selects its row. StringUtils.equals also counts two
        // null ids as equal.
        return selectedAccount.isPresent() &&
                StringUtils.equals(selectedAccount.get().getId(), account.getId());
    }

    public void updateAccountsList(final List<SytezaAccount> accounts) {

        this.accounts = ImmutableList.copyOf(Iterables.transform(accounts,
                AccountListItemModel.TO_MODEL));

        // Rebinds every row, which also reapplies the selection to the new models.
        notifyDataSetChanged();
    }

    public void setSelectedAccount(final SytezaAccount sytezaAccount) {
        // Passing null clears the selection.
        selectedAccount = Optional.fromNullable(sytezaAccount);

        notifyDataSetChanged();
    }
}
