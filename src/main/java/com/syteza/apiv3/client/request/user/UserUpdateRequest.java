package com.syteza.apiv3.client.request.user;

import com.syteza.apiv3.client.domain.User;
import com.syteza.apiv3.client.request.SytezaRequest;

/**
 * Updates one user; the reply is the updated User.
 */
public interface UserUpdateRequest extends SytezaRequest<User> {
}
