package com.syteza.apiv3.client.request.user;

import com.syteza.apiv3.client.domain.User;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Reads one user; the reply holds that User.
 */
public interface UserQueryRequest extends SytezaRequest<User> {
}
