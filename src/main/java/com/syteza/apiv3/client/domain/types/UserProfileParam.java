/*
 * Immutable holder of an account id, a role and an external flag. The constructor takes a
 * primitive boolean, so isExternal never returns null despite its Boolean type.
 */
package com.syteza.apiv3.client.domain.types;

import com.syteza.apiv3.client.domain.ids.IdOfAccount;

public class UserProfileParam {

	private final IdOfAccount accountId;
	private final UserRole role;
	private final Boolean external;

	public UserProfileParam(IdOfAccount accountId, UserRole role, boolean external) {
		this.accountId = accountId;
		this.role = role;
		this.external = external;
	}

	public IdOfAccount getAccountId() {
		return accountId;
	}

	public UserRole getRole() {
		return role;
	}

	public Boolean isExternal() {
		return external;
	}
}
