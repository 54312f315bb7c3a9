/*
 * Fetches call log entries from notifications. Once the Syteza client future completes, it builds
 * a notification query for a single type, runs it through the base client's executeRequest, and
 * maps each returned entry with WtalkCallLog.TO_LOCAL_CALLLOG. Failure of the client future or the
 * request propagates to the returned future.
 */
package com.syteza.wtalk.bundles.calllog;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.SytezaResult;
import com.syteza.apiv3.internal.domain.Notification;
import com.syteza.apiv3.internal.domain.types.NotificationType;
import com.syteza.apiv3.internal.request.notif.NotificationQueryRequestInternal;
import com.syteza.wtalk.syteza_api.client.BaseApiClient;
import com.syteza.wtalk.syteza_api.request.compat.NotificationsQueryRequestCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The call log is read from Syteza notifications of type WtalkConference only.
 */
public class CallLogApiClient {
	private static final Logger log = LoggerFactory.getLogger(CallLogApiClient.class);
	private final BaseApiClient baseApiClient;
	
	public CallLogApiClient(BaseApiClient baseApiClient) {
		this.baseApiClient = baseApiClient;
	}
	
	public ListenableFuture<List<WtalkCallLog>> getCallLogEntries() {

		final ListenableFuture<NotificationQueryRequestInternal> request = Futures.transform(baseApiClient.getSytezaClient(), 
				new Function<SytezaClient, NotificationQueryRequestInternal>() {
			@Override
			public NotificationQueryRequestInternal apply(SytezaClient sytezaClient) {
				// The set holds exactly one type, so no other notifications are returned.
				Set<NotificationType> set = new HashSet<>();
				set.add(NotificationType.WtalkConference);
				return new NotificationsQueryRequestCompat(sytezaClient).withNotificationTypes(set);
			}
        });
		
		Function<SytezaResult<Notification>, List<WtalkCallLog>> function = new Function<SytezaResult<Notification>, List<WtalkCallLog>>() {
			@Override
			public List<WtalkCallLog> apply(SytezaResult<Notification> input) {
				// Iterables.transform is lazy; copyOf applies the mapping to each entry once,
				// here. ImmutableList rejects nulls, so an entry that maps to null fails the
				// returned future.
				return ImmutableList.copyOf(
						Iterables.transform(input.entries(),WtalkCallLog.TO_LOCAL_CALLLOG));
			}
		};
		
		return Futures.transform(baseApiClient.executeRequest(request), function);
	}
}
