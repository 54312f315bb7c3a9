/*
 * Builds an internal contact query on top of a public contact query request. The optional filters
 * and flags set through the fluent methods are kept in fields, and every setter returns this so
 * calls can be chained. prepare() first lets the wrapped public request fill the builder, then
 * appends the internal-only parameters for tasks, folders, fields and the two flags.
 */
package com.syteza.apiv3.internal.impl.request.contact;

import com.syteza.apiv3.client.SytezaClient;
import com.syteza.apiv3.client.domain.ids.IdOfFolder;
import com.syteza.apiv3.client.domain.ids.IdOfTask;
import com.syteza.apiv3.client.impl.request.contact.ContactQueryRequestImpl;
import com.syteza.apiv3.internal.domain.Contact;
import com.syteza.apiv3.internal.domain.types.ContactFieldsInternal;
import com.syteza.apiv3.internal.impl.request.SytezaInternalRequestImpl;
import com.syteza.apiv3.internal.request.contact.ContactQueryRequestInternal;

import java.util.HashSet;
import java.util.Set;

public class ContactQueryRequestInternalImpl extends SytezaInternalRequestImpl<Contact> implements ContactQueryRequestInternal {
	private Set<IdOfTask> taskIds;
	private Set<IdOfFolder> folderIds;

	/**
	 * Wrapped public request. It is handed the builder before any internal parameter is appended,
	 * so its setup always comes first.
	 */
	private final ContactQueryRequestImpl impl;
	private Set<ContactFieldsInternal> fields;
	private Boolean withInvitations;
	private Boolean suggestedWtalkInvitees;

	public ContactQueryRequestInternalImpl(SytezaClient sytezaClient, ContactQueryRequestImpl impl) {
		super(sytezaClient, Contact.class, BaseUrl.Internal);
		this.impl = impl;
	}

	@Override
	public ContactQueryRequestInternal inTasks(Set<IdOfTask> taskIds) {
		// Copies the given set, so later changes to the caller's set do not reach this request; a
		// null set throws NullPointerException from the HashSet constructor.
		this.taskIds = new HashSet<>(taskIds);
		return this;
	}

	@Override
	public ContactQueryRequestInternal inFolders(Set<IdOfFolder> folderIds) {
		this.folderIds = new HashSet<>(folderIds);
		return this;
	}

	@Override
	public ContactQueryRequestInternal withInternalFields(Set<ContactFieldsInternal> fields) {
		// Keeps the caller's set itself rather than a copy.
		this.fields = fields;
		return this;
	}

	@Override
	public ContactQueryRequestInternal withInvitations() {
		// Both flags stay null until their method is called and are only ever set to true, so the
		// request carries true or nothing, never false.
		this.withInvitations = true;
		return this;
	}

	@Override
	public ContactQueryRequestInternal withSuggestedWtalkInvitees() {
		this.suggestedWtalkInvitees = true;
		return this;
	}

	@Override
	protected void prepare(HttpRequestBuilder builder) {
		impl.prepare(builder);
		builder.appendParamIfNotEmpty("tasks", taskIds);
		builder.appendParamIfNotEmpty("folders", folderIds);
		builder.appendParamIfNotEmpty("fields", fields);
		builder.appendParamIfNotEmpty("withInvitations", withInvitations);
		builder.appendParamIfNotEmpty("suggestedWtalkInvitees", suggestedWtalkInvitees);
	}
}
